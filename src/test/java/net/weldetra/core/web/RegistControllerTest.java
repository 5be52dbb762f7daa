/*
 * Covers the registration paths: creating an account and checking it, SMS codes and their expiry,
 * identity validation, user-name and company-code availability by registration type, and the image
 * code picture. Some tests read or set private static fields of RegistController by reflection.
 * This gives them the codes and the time of the last send, which no answer returns.
 */
package net.weldetra.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import net.weldetra.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegistControllerTest {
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
    public void registAnAccountThatCanSignIn() throws Exception {
        // The password goes as abc%2B123 and arrives as abc+123; the name is percent-encoded
        // UTF-8, and the final check finds it as 张三.
        String regist = "/local/regist/regist?userName=13811111111&password=abc%2B123&name=%E5%BC%A0%E4%B8%89&idNo=110101199003070011";
        assertEquals("{\"success\":true,\"data\":\"注册成功\"}", app.get(regist));
        // Registering the same user name twice is refused with the already-registered message.
        assertEquals("{\"success\":false,\"message\":\"该用户名已被注册\"}", app.get(regist));
        app.get("/local/login/getAccount");
        assertTrue(app.get("/local/login/check?userName=13811111111&password=abc%2B123").contains("\"name\":\"张三\""));
    }

    @Test
    public void smsCodeIsRightWrongOrExpired() throws Exception {
        assertEquals("{\"success\":true}", app.get("/local/regist/sendSMS?mobile=13811111112")); // the code goes by SMS alone
        // The code is read from the private static SMS_CODE field because the sendSMS answer
        // carries no code.
        String code = ReflectionHelpers.getStaticField(RegistController.class, "SMS_CODE"); // as the phone receives it
        // Prefixing x turns the code into a wrong one.
        assertEquals("{\"success\":false,\"message\":\"验证码不正确\"}", app.get("/local/regist/validateSMSCode?code=x" + code));
        assertEquals("{\"success\":true}", app.get("/local/regist/validateSMSCode?code=" + code));
        // Moving LAST_SEND_TIME back 5 * 60 * 1000 ms, five minutes, makes the same correct code
        // count as expired.
        ReflectionHelpers.setStaticField(RegistController.class, "LAST_SEND_TIME", System.currentTimeMillis() - 5 * 60 * 1000);
        assertEquals("{\"success\":false,\"message\":\"验证码失效，请重新发送\"}", app.get("/local/regist/validateSMSCode?code=" + code));
        assertEquals("{\"success\":false,\"message\":\"手机号码不正确\"}", app.get("/local/regist/sendSMS?mobile=1381111"));
    }

    @Test
    public void validateAuth() throws Exception {
        // The birthday 1990-03-07 is the date held in the idNo's digits 19900307; the second idNo
        // has a different ending and is refused.
        String auth = app.get("/local/regist/validateAuth?idNo=11010119900307002X&name=%E5%BC%A0%E4%B8%89");
        assertTrue(auth.startsWith("{\"success\":true,\"data\":{"));
        assertTrue(auth.contains("\"name\":\"张三\"") && auth.contains("\"birthday\":\"1990-03-07\""));
        assertEquals("{\"success\":false,\"message\":\"身份证号码不正确\"}",
                app.get("/local/regist/validateAuth?idNo=110101199003070012&name=%E5%BC%A0%E4%B8%89"));
    }

    @Test
    public void checkUserNameByRegistTypeAndEntCode() throws Exception {
        // Type 0 refuses a mobile already taken by a person account, and type 1 refuses one taken
        // by a company account. Neither type refuses a mobile taken by the other kind. With an
        // empty userName and type 1, the entCode is checked instead.
        String taken = "{\"success\":false,\"message\":\"当前手机号码已被注册\"}", ok = "{\"success\":true}";
        assertEquals(ok, app.get("/local/regist/checkUserName?userName=13811111113&registType=0"));
        assertEquals(taken, app.get("/local/regist/checkUserName?userName=13800000001&registType=0")); // a person's
        assertEquals(ok, app.get("/local/regist/checkUserName?userName=13800000001&registType=1"));
        assertEquals(ok, app.get("/local/regist/checkUserName?userName=13900000000&registType=0")); // a company's
        assertEquals(taken, app.get("/local/regist/checkUserName?userName=13900000000&registType=1"));
        assertEquals("{\"success\":false,\"message\":\"当前统一信用代码已被注册\"}",
                app.get("/local/regist/checkUserName?userName=&registType=1&entCode=91110000MA0000001X"));
        assertEquals(ok, app.get("/local/regist/checkUserName?userName=&registType=1&entCode=91110000MA0000002X"));
    }

    @Test
    public void imageCodePictureThenValidate() throws Exception {
        InputStream png = app.request("/local/regist/imageCode.png").getData();
        // 0x89 followed by 'P' are the first two bytes of the PNG signature.
        assertEquals(0x89, png.read());
        assertEquals('P', png.read());
        String code = RegistController.IMAGE_CODE;
        // The lower-case and upper-case codes both pass, so the comparison ignores case.
        assertEquals("{\"success\":true}", app.get("/local/regist/validateImageCode?code=" + code.toLowerCase()));
        assertEquals("{\"success\":true}", app.get("/local/regist/validateImageCode?code=" + code.toUpperCase()));
        assertEquals("{\"success\":false}", app.get("/local/regist/validateImageCode?code=0000"));
    }
}
