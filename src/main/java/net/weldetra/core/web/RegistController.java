/*
 * Handles the regist/ routes used during sign-up: checking whether a phone number or company code
 * is free, verifying identity details, sending and checking an SMS code, drawing and checking an
 * image code, and submitting the registration. The last SMS code, its send time and the image code
 * are static, so every caller shares them and each new send or image replaces the previous one.
 * Several handlers post form parameters through Client and read the JSON reply with CustomJackson,
 * turning an IOException into a failed Response.
 */
package net.weldetra.core.web;

import android.graphics.Bitmap;
import android.util.Base64;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.service.FileService;
import net.weldetra.core.service.RegistService;
import net.weldetra.util.RSAUtil;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.image.ImageCodeUtil;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;

/**
 * 注册Controller
 */
@Singleton
@Controller("regist/")
public class RegistController {

    /*
    * 临时变量
    * */
    private static String SMS_CODE;
    /**
     * Send time in milliseconds; it starts at 0, so before any send the five-minute window in
     * validateSMSCode has already passed and every code is reported as expired.
     */
    private static long LAST_SEND_TIME;
    /**
     * Package-visible so PersonController compares against the same code; only imageCode sets it.
     */
    static String IMAGE_CODE;

    @Inject
    RegistService registService;
    @Inject
    CustomJackson jackson;
    @Inject
    Client client;

    @Inject
    RegistController() {
    }

   
    @RequestMapping("regist")
    public Response regist(@Param("userName") String userName,
                           @Param("password") String password,
                           @Param("idNo") String idNo, //用户身份证号码
                           @Param("name") String name,
                           @Param("profession") String profession,
                           @Param("university") String university,
                           @Param("unit") String unit,
                           @Param("email") String email,
                           @Param("address") String address) {
        // The password is kept out of this map and passed separately to registService.regist.
        Map<String, Object> personMap = new HashMap<>();
        personMap.put("userName", userName);
        personMap.put("idNo", idNo);
        personMap.put("name", name);
        personMap.put("profession", profession);
        personMap.put("university", university);
        personMap.put("unit", unit);
        personMap.put("email", email);
        personMap.put("address", address);
        //请求注册服务
        Map<String, Object> resultMap;
        // On success the server's message becomes the response data; on failure it becomes the
        // error message.
        try {
            String result = registService.regist(personMap, password);
            resultMap = jackson.readValue(result, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
            return new Response("服务器连接异常", false);
        } catch (JSONException e) {
            return new Response("返回数据异常", false);
        }
        //返回注册结果
        return ((boolean) resultMap.get("success")) ? new Response(resultMap.get("message"))
                : new Response((String) resultMap.get("message"), false);
    }


   
    @RequestMapping("sendSMS")
    public Response sendSMS(@Param("mobile") String mobile) {
        Response response = new Response(false);

        //加密
        byte[] encryptData = RSAUtil.encryptByPublicKey(mobile);
        // The mobile number is RSA-encrypted with the public key and Base64-encoded with NO_WRAP,
        // so the AUTH_TOKEN header value stays on one line; the plain number is still sent as the
        // mobilePhone parameter.
        String authToken = Base64.encodeToString(encryptData, Base64.NO_WRAP);
        //准备发送参数
        Map<String, String> headers = new HashMap<>();
        headers.put("AUTH_TOKEN", authToken);
        try {
            String params = "mobilePhone=" + mobile;
            String json = client.connect("sms/send", params, headers);
            Map<String, Object> map = jackson.readValue(json, new TypeReference<Map<String, Object>>() {
            });
            if ((boolean) map.get("success")) {
                // The stored code and the timer change only on success; a failed send keeps the
                // earlier code and its time.
                SMS_CODE = (String) map.get("code");
                LAST_SEND_TIME = System.currentTimeMillis();
                response.setSuccess(true);
            } else {
                response.setMessage((String) map.get("message"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            response.setMessage("验证码发送失败");
        }
        return response;
    }

   
    @RequestMapping("validateSMSCode")
    public Response validateSMSCode(@Param("code") String code) {
        Response response = new Response(false);
        long now = System.currentTimeMillis();
        //判定短信验证码是否过期（5分钟）
        if (now - LAST_SEND_TIME < 1000 * 60 * 5) {
            // Exact, case-sensitive match; for a code sent at time t, a check at t+299999 ms is
            // inside the 300000 ms window, and one at t+300000 ms is expired.
            if (code.equals(SMS_CODE)) {
                response.setSuccess(true);
            } else {
                response.setMessage("验证码不正确");
            }
        } else {
            response.setMessage("验证码失效，请重新发送");
        }
        return response;
    }

   
    @RequestMapping("validateAuth")
    public Response validateAuth(@Param("idNo") String idNo,
                                 @Param("name") String name) {
        Response response;
        try {
            // The name is URL-encoded twice, so "张" becomes "%E5%BC%A0" and then
            // "%25E5%25BC%25A0"; idNo is appended without encoding.
            String params = "name=" + URLEncoder.encode(URLEncoder.encode(name, "UTF-8"), "UTF-8") + "&idNo=" + idNo;
            String responseStr = client.connect("account/center/account/auth", params);
            response = jackson.readValue(responseStr, new TypeReference<Response>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
            response = new Response("服务器端异常", false);
        }
        return response;
    }

    
    @RequestMapping("checkUserName")
    public Response checkUserName(@Param("userName") String userName,
                                  @Param("registType") int registType,
                                  @Param("entCode") String entCode) {
        Response response = new Response(false);
        try {
            // With a userName only the mobile check runs and entCode is ignored; with an empty
            // userName the company code is checked only for registType 1 and a non-empty entCode,
            // and any other case returns the initial failed Response with no message.
            if (StringUtils.isNotEmpty(userName)) {
                String params = "mobile=" + userName;
                String json = client.connect("account/center/account/checkMobile", params);
                Map<String, Object> map = jackson.readValue(json, new TypeReference<Map<String, Object>>() {
                });
                if ((boolean) map.get("success")) {
                    response.setSuccess(true);
                } else if (registType == 0 && "104".equals(map.get("message"))) {//个人注册
                    response.setSuccess(true);
                } else if (registType == 1 && "103".equals(map.get("message"))) {//企业注册的时候
                    response.setSuccess(true);
                } else {
                    response.setMessage("当前手机号码已被注册");
                }
            } else {
                if (registType == 1 && !StringUtils.isEmpty(entCode)) {
                    String params = "entCode=" + entCode;
                    String json = client.connect("account/center/account/checkEntCode", params);
                    Map<String, Object> map = jackson.readValue(json, new TypeReference<Map<String, Object>>() {
                    });
                    if ((boolean) map.get("success")) {
                        response.setSuccess(true);
                    } else {
                        response.setMessage("当前统一信用代码已被注册");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            response.setMessage("验证失败，服务端异常");
        }
        return response;
    }

   
    @RequestMapping("imageCode.png")
    public File imageCode() {
        // Each request makes a new code, replacing the one shown by any earlier image, and saves
        // the bitmap to the image-code path.
        IMAGE_CODE = ImageCodeUtil.createCode();
        Bitmap bitmap = ImageCodeUtil.createBitmap(IMAGE_CODE);
        String imageCodePath = FileService.getImageCodePath();
        return FileService.saveBitmap(bitmap, imageCodePath);
    }

   
    @RequestMapping("validateImageCode")
    public Response validateImageCode(@Param("code") String inputCode) {
        // Case-insensitive, the same comparison as PersonController.validateImageCode.
        return new Response(inputCode.toLowerCase().equals(IMAGE_CODE.toLowerCase()));
    }
}
