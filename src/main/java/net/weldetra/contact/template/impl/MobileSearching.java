/*
 * Fills in the two hooks MobileSearching overrides from AbstractSearchFriendTemplate for
 * phone-number searches. The self check compares the value with the logged-in user's mobile, and
 * the lookup asks ContactService for the employee with that phone.
 */
package net.weldetra.contact.template.impl;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.template.AbstractSearchFriendTemplate;
import net.weldetra.core.service.LoginService;

@Singleton
public class MobileSearching extends AbstractSearchFriendTemplate {

    @Inject
    ContactService contactService;

    @Inject
    LoginService loginService;

    @Inject
    public MobileSearching() {}

    @Override
    protected boolean isSelf(String value) {
        // Exact equals, so the same number written in another format, such as with spaces, is not
        // treated as self.
        return loginService.getCurrent().getMobile().equals(value);
    }

    @Override
    protected Employee findEmployee(String value) {
        return contactService.findByPhone(value);
    }

}
