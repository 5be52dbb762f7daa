package net.weldetra.application.web;

import static org.junit.Assert.assertEquals;

import net.weldetra.AppHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationControllerUserTest {
    AppHarness app = new AppHarness();

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void getUserJoinsPersonAndAccount() throws Exception {
        app.login("wangfang", "123456");
        JSONObject user = new JSONObject(app.get("/local/app/getUser")).getJSONObject("data");
        assertEquals("p3", user.getString("id"));
        assertEquals("c1", user.getString("companyId")); // the person's
        assertEquals("123456", user.getString("password")); // the account's
        assertEquals("wangfang", user.getString("userName"));
    }
}
