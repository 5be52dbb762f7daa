/*
 * Serves the person/ routes: changing one profile field, returning the current user, sending an
 * SMS code, and checking an image code or the current password. Each handler wraps its result in a
 * Response and turns an IOException into a failed Response instead of throwing. validateImageCode
 * reads RegistController.IMAGE_CODE, so it can only match after RegistController.imageCode has
 * produced a code.
 */
package net.weldetra.core.web;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.PersonService;
import net.weldetra.core.service.SMSService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 个人信息Controller
 */
@Singleton
@Controller("person/")
public class PersonController {

    @Inject
    Context context;
    @Inject
    PersonService personService;
    @Inject
    LoginService loginService;
    @Inject
    SMSService smsService;
    @Inject
    CustomJackson jackson;

    @Inject
    public PersonController() {
    }
    

    @RequestMapping("modify")
    public Response modify(@Param("pid") String pid, @Param("key") String key, @Param("value") Object value) {
        // Starts as failed, and only a true success flag in the server reply changes that, so a
        // network or parse error returns false even though the local change on the next step has
        // already been applied.
        Response response = new Response(false);

        //先把本地数据改变
        personService.modify(pid, key, value);
        //其次向服务器发起修改请求
        try {
            String json = personService.modifyServer(pid, key, value);
            Map<String, Object> map = jackson.readValue(json, new TypeReference<Map<String, Object>>() {
            });
            boolean success = (boolean) map.get("success");
            if (success) {
                response.setSuccess(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }


    @RequestMapping("findMe")
    public Response findMe() {
        // The current user from loginService is returned as the response data with no further
        // checks.
        return new Response(loginService.getCurrent());
    }


    //发送短信验证码
    @RequestMapping("sendSMS")
    public Response sendSMS(@Param("mobile") String mobile) {
        Response response = new Response(false);
        String smsCode;
        try {
            smsCode = smsService.sendSMS(mobile);
        } catch (IOException e) {
            e.printStackTrace();
            response.setMessage("验证码发送失败");
            return response;
        }
        // A null or empty code from the service counts as a failed send, just like an IOException;
        // a non-empty code is returned to the caller as the response data.
        if (StringUtils.isNullOrEmpty(smsCode)) {
            response.setMessage("验证码发送失败");
        } else {
            response.setSuccess(true);
            response.setData(smsCode);
        }
        return response;
    }

    //验证图像验证码
    @RequestMapping("validateImageCode")
    public Response validateImageCode(@Param("code") String inputCode) {
        // Both sides are lowercased before comparing, so input "aB3x" matches a stored "AB3X".
        return new Response(inputCode.toLowerCase().equals(RegistController.IMAGE_CODE.toLowerCase()));
    }


    //检查当前用户密码是否正确
    @RequestMapping("validatePassword")
    public Response validatePassword(@Param("password") String inputPassword) {
        Response response = new Response();
        Response loginResponse;
        try {
            //其实账号来自当前账号，真正需要的是密码
            loginResponse = loginService.check(loginService.getAccount().getUserName(), inputPassword);
        } catch (IOException e) {
            e.printStackTrace();
            response.setMessage("校验密码时出错");
            return response;
        }
        // Only the success flag of the login check is copied; on failure its message is passed
        // through, and any data it carried is dropped.
        if (loginResponse.getSuccess()) {
            response.setSuccess(true);
        } else {
            response.setMessage(loginResponse.getMessage());
        }
        return response;
    }


}
