package net.weldetra.core.web;

import static org.junit.Assert.assertTrue;

import net.weldetra.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {
    AppHarness app;

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void loginSyncsConnectsAndTellsThePage() throws Exception {
        app = new AppHarness();
        long t = System.currentTimeMillis();
        app.login("zhangwei", "123456");
        System.out.println("LOGIN took " + (System.currentTimeMillis() - t));
        String account = app.get("/local/login/getAccount");
        System.out.println(account);
        System.out.println(app.get("/local/contact/find"));
        System.out.println(app.get("/local/app/list"));
        assertTrue(account.contains("zhangwei"));
    }
}
