/*
 * Serves the contact/ requests. Every handler calls ContactService (find also calls FriendService)
 * and wraps the result in a Response without further checks.
 */
package net.weldetra.contact.web;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.domain.Friend;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("contact/")
public class ContactController {

    @Inject
    ContactService contactService;

    @Inject
    FriendService friendService;

    @Inject
    public ContactController() {}

    @RequestMapping("find")
    public Response find() {
        // Friends are appended after the employees in the list contactService.find() returned,
        // which compiles only because Friend is a subtype of Employee. With 3 employees and 2
        // friends the reply holds 5 entries, friends last. The returned list object itself is
        // modified by addAll.
        List<Friend> friends = friendService.find();
        List<Employee> employees = contactService.find();
        employees.addAll(friends);
        return new Response(employees);
    }

    @RequestMapping("sync")
    public Response sync() {
        return new Response(contactService.sync());
    }

    /**
     * The jid is passed through unchanged, and whatever the service returns, null included, is
     * wrapped as the data.
     */
    @RequestMapping("findByJid")
    public Response findByJid(@Param("jid") String jid) {
        return new Response(contactService.findByJid(jid));
    }

    @RequestMapping("findByPid")
    public Response findByPid(@Param("pid") String pid) {
        return new Response(contactService.findByPid(pid));
    }

}
