/*
 * Checks contact sync. The first sync, at login, stores the company's employees, and a later
 * /local/contact/sync applies only what changed on the backend since then. Between the two syncs,
 * one person leaves the company and another gets a new picture.
 */
package net.weldetra.contact.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import net.weldetra.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContactControllerTest {
    static BackendServer backend;
    AppHarness app;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void aLaterSyncAppliesWhatChangedSinceTheLastOne() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        // the first sync, at login: the employees of the company, not chenjie who has left it
        String all = app.get("/local/contact/find");
        // The regex also checks the order p1, p2, p3 in the list; the answer is the assertion
        // message if it fails.
        assertTrue(all, all.matches(".*\"pid\":\"p1\".*\"pid\":\"p2\".*\"pid\":\"p3\".*") && !all.contains("p4"));
        assertTrue(app.get("/local/contact/findByJid?jid=wangfang@localhost").contains("\"pid\":\"p3\""));
        String lina = app.get("/local/contact/findByPid?pid=p2");

        backend.leaveCompany("p3");
        backend.changeAvatar("p2", new byte[] {1});
        assertEquals("{\"success\":true}", app.get("/local/contact/sync"));
        // wangfang's row is gone (only a sync since the last time hears of her leaving); lina's row changed in place
        assertEquals("{\"success\":true}", app.get("/local/contact/findByJid?jid=wangfang@localhost"));
        String changed = app.get("/local/contact/findByPid?pid=p2");
        assertNotEquals(lina, changed);
        // With the avatarUpdate value removed, the old and new rows match, so the new picture
        // changed only that field.
        assertEquals(lina.replaceAll("\"avatarUpdate\":\"\\d+\"", ""), changed.replaceAll("\"avatarUpdate\":\"\\d+\"", ""));
        assertFalse(app.get("/local/contact/find").contains("p3"));
    }
}
