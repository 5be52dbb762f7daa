/*
 * Maps requests under the "app/" prefix. show.png returns a stored app icon File, or null when the
 * name is rejected. list returns every stored Application wrapped in Response. getUser returns the
 * current person merged with the login account as one map. Data comes from ApplicationService,
 * LoginService and FileService.
 */
package net.weldetra.application.web;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.application.domain.Application;
import net.weldetra.application.service.ApplicationService;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("app/")
public class ApplicationController {
    @Inject
    ApplicationService applicationService;
    @Inject
    CustomJackson jackson;
    @Inject
    LoginService loginService;

    @Inject
    ApplicationController() {
    }

    @RequestMapping("show.png")
    public File showIcon(@Param("icon") String icon) {
        if (!isSingleFileName(icon)) {
            return null;
        }
        return FileService.getAppIcon(icon);
    }

    /**
     * Accepts only a bare name. File.getName keeps the last path element, so "a/b.png" gives
     * "b.png" and fails the equality test. "." and ".." are refused outright, and null or empty
     * fails too.
     */
    private static boolean isSingleFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    @RequestMapping("list")
    public Response list() {
        List<Application> result = applicationService.list();
        return new Response(result);
    }

    @RequestMapping("getUser")
    public Response getUserInfo() {
        Account account = loginService.getAccount();
        Person person = loginService.getCurrent();
        Map<String, Object> personMap = jackson.convertValue(person, new TypeReference<Map<String, Object>>() {
        });
        Map<String, Object> accountMap = jackson.convertValue(account, new TypeReference<Map<String, Object>>() {
        });
        // Account entries overwrite person entries with the same key. "id" is set afterwards, so
        // it always holds the person's pid rather than any account value.
        personMap.putAll(accountMap);
        personMap.put("id", person.getPid());
        return new Response(personMap);
    }
}
