/*
 * Serves the "account/" requests that change, reset or look up account data through the server.
 * Each handler sends one HTTP request, parses the JSON reply into a Map with the injected
 * CustomJackson, and wraps the outcome in a Response. An IOException from the network or the parse
 * returns a failed Response with a fixed message instead of throwing. Only a successful password
 * change touches local state: it reopens the "default" database, stores the new password on the
 * saved account and reloads the login session from it.
 */
package net.weldetra.core.web;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.service.AccountService;
import net.weldetra.core.service.LoginDBService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.http.Client;
import net.weldetra.util.mvc.Response;

@Singleton
@Controller("account/")
public class AccountController {

    /**
     * Set by the members injector after construction, so every field is null on a bare new
     * instance and the handlers need an injected one.
     */
    @Inject LoginService loginService;
    @Inject AccountService accountService;
    @Inject CustomJackson jackson;
    @Inject Context context;
    @Inject LoginDBService loginDBService;
    @Inject Client client;

    @Inject
    public AccountController() {
    }

    @RequestMapping("changePassword")
    public Response changePassword(@Param("password") String password, @Param("newPassword") String newPassword) {
        Response result = new Response();
        // The user name comes from the session account, not from the request, so only the
        // logged-in user's password can be changed and a session must exist first.
        String userName = loginService.getAccount().getUserName();
        String response;
        Map<String, Object> resultMap;
        try {
            response = accountService.changePassswordToServer(userName, password, newPassword);
            // The reply is read as a JSON object with a boolean "success" and, when it fails, a
            // "message" string.
            resultMap = jackson.readValue(response, new TypeReference<Map<String, Object>>(){});
        }catch (IOException e) {
            e.printStackTrace();
            result = new Response("网络连接失败",false);
            return result;
        }

        // A rejected change copies the server's message into the result; an accepted one leaves
        // the message unset.
        boolean success = (boolean)resultMap.get("success");
        result.setSuccess(success);
        if(!success) {
            String message = (String)resultMap.get("message");
            result.setMessage(message);
        }else{
            // The "default" database is opened before the stored account is read so the new
            // password is saved there; initPerson then reloads the session from that account, so
            // later silent checks use the new password.
            DBUtil.initDatabase("default","net.weldetra.core.defaultdomain",context);
            Account account = loginDBService.getAccount();
            account.setPassword(newPassword);
            account.save();
            loginService.initPerson(account);
        }
        return result;
    }

    /**
     * 根据用户名获取手机号
     */
    @RequestMapping("getMobile")
    public Response getMobile(@Param("userName") String userName) {
        String response;
        Map<String, Object> resultMap;
        try {
            // The body is form-encoded by hand and the user name is URL-encoded as UTF-8, so a
            // name like "a b" is sent as userName=a+b.
            response = client.connect("account/center/account/getMobile","userName="+ URLEncoder.encode(userName, "UTF-8"));
            resultMap = jackson.readValue(response, new TypeReference<Map<String, Object>>(){});
        }catch (IOException e) {
            e.printStackTrace();
            return new Response("验证用户名时发生错误",false);
        }
        // Only the reply's "data" value is passed on as the Response data; its "success" flag is
        // not read here.
        return new Response(resultMap.get("data"));
    }

    /**
     * 重置密码
     */
    @RequestMapping("resetPassword")
    public Response resetPassword(@Param("userName") String userName, @Param("password") String password) {
        String response;
        Map<String, Object> resultMap;
        try {
            // Both values are URL-encoded and joined with &, giving userName=...&newPassword=...;
            // the incoming password parameter is sent under the name newPassword.
            response = client.connect("account/center/account/resetPassword","userName="+ URLEncoder.encode(userName, "UTF-8") + "&" + "newPassword=" + URLEncoder.encode(password, "UTF-8"));
            resultMap = jackson.readValue(response, new TypeReference<Map<String, Object>>(){});
        }catch (IOException e) {
            e.printStackTrace();
            return new Response("重置密码时发生错误",false);
        }
        // The Response carries only the server's success flag; any message in the reply is not
        // passed on.
        return new Response((boolean) resultMap.get("success"));
    }
}
