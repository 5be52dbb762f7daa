/*
 * Exercises the account paths through the app's local requests against a backend started once for
 * the class: changing a password, reading a mobile number and resetting a password. Each test uses
 * a fresh harness, closed after it. Tests that need a stored account request getAccount and then
 * check credentials before calling the account paths.
 */
package net.weldetra.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.weldetra.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountControllerTest {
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
    public void changePasswordAtTheBackendThenInTheStoredAccount() throws Exception {
        app.get("/local/login/getAccount");
        app.get("/local/login/check?userName=lina&password=123456");
        // A wrong current password is refused with an error message and changes nothing, so the
        // next call still gives the original password.
        assertEquals("{\"success\":false,\"message\":\"原密码不正确\"}",
                app.get("/local/account/changePassword?password=654321&newPassword=111111"));
        // %2B is a URL-encoded plus, so the new password arrives as 654+321; the stored account
        // and a fresh check both see that exact value.
        assertEquals("{\"success\":true}", app.get("/local/account/changePassword?password=123456&newPassword=654%2B321"));
        assertTrue(app.get("/local/login/getAccount").contains("\"userName\":\"lina\",\"password\":\"654+321\""));
        assertTrue(app.get("/local/login/check?userName=lina&password=654%2B321").startsWith("{\"success\":true"));
    }

    @Test
    public void getMobile() throws Exception {
        assertEquals("{\"success\":true,\"data\":\"13800000001\"}", app.get("/local/account/getMobile?userName=zhangwei"));
    }

    @Test
    public void resetPasswordThenSignInWithIt() throws Exception {
        app.get("/local/login/getAccount");
        app.get("/local/login/check?userName=wangfang&password=123456"); // this device knows the account
        app.get("/local/login/logout");
        assertEquals("{\"success\":true}", app.get("/local/account/resetPassword?userName=wangfang&password=654%2B321"));
        app.login("wangfang", "654%2B321"); // the CAS sign-in takes the stored password
    }
}
