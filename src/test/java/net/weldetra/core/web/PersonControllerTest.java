/*
 * Checks the person paths: reading and changing one's own person record, validating the password
 * of the checked account, sending an SMS code, and validating the code drawn by the registration
 * picture. The backend starts once for the class, and each test uses a fresh harness.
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
public class PersonControllerTest {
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
    public void findMeAndModify() throws Exception {
        app.login("lina", "123456");
        assertTrue(app.get("/local/person/findMe").contains("\"pid\":\"p2\",\"jid\":\"lina@localhost\",\"name\":\"李娜\""));
        // A change to mobile reaches both the local row, read through getAccount, and the backend,
        // read through a fresh check; a change to key eid is refused.
        assertEquals("{\"success\":true}", app.get("/local/person/modify?pid=p2&key=mobile&value=13800000002"));
        assertTrue(app.get("/local/login/getAccount").contains("\"mobile\":\"13800000002\"")); // the local row
        assertTrue(app.get("/local/login/check?userName=lina&password=123456").contains("\"mobile\":\"13800000002\""));
        assertEquals("{\"success\":false}", app.get("/local/person/modify?pid=p2&key=eid&value=e9"));
    }

    @Test
    public void validatePassword() throws Exception {
        app.get("/local/login/getAccount");
        app.get("/local/login/check?userName=wangfang&password=123456");
        assertEquals("{\"success\":true}", app.get("/local/person/validatePassword?password=123456"));
        // The password is compared with the account stored by the earlier check; a password one
        // digit short gets the wrong-credentials message.
        assertEquals("{\"success\":false,\"message\":\"用户名或密码错误\"}", app.get("/local/person/validatePassword?password=12345"));
    }

    @Test
    public void sendSMS() throws Exception {
        // A full mobile number yields a six-digit code in data; the seven-digit number is refused.
        assertTrue(app.get("/local/person/sendSMS?mobile=13800000001").matches("\\{\"success\":true,\"data\":\"\\d{6}\"}"));
        assertEquals("{\"success\":false,\"message\":\"验证码发送失败\"}", app.get("/local/person/sendSMS?mobile=1380000"));
    }

    @Test
    public void validateImageCodeOfTheRegistPicture() throws Exception {
        // The picture is requested first because the code that IMAGE_CODE holds comes from it;
        // case is ignored when comparing.
        app.request("/local/regist/imageCode.png");
        assertEquals("{\"success\":true}", app.get("/local/person/validateImageCode?code=" + RegistController.IMAGE_CODE.toUpperCase()));
        assertEquals("{\"success\":false}", app.get("/local/person/validateImageCode?code=0000"));
    }
}
