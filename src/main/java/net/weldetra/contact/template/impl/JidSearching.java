/*
 * Fills in the two hooks JidSearching overrides from AbstractSearchFriendTemplate, both keyed on a
 * JID string. One says whether the value is the logged-in user's own JID, and the other fetches
 * the matching employee through ContactService.
 */
package net.weldetra.contact.template.impl;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.template.AbstractSearchFriendTemplate;
import net.weldetra.core.service.LoginService;

@Singleton
public class JidSearching extends AbstractSearchFriendTemplate {

    @Inject
    ContactService contactService;

    @Inject
    LoginService loginService;

    @Inject
    public JidSearching() {}

    @Override
    protected boolean isSelf(String value) {
        // Plain String.equals, so the match is exact and case-sensitive.
        return loginService.getCurrent().getJid().equals(value);
    }

    @Override
    protected Employee findEmployee(String value) {
        return contactService.findByJid(value);
    }

}
