/*
 * Asks the server to send an SMS code to a phone number. The number is passed through
 * RSAUtil.encryptByPublicKey, Base64-encoded without line breaks and sent in the AUTH_TOKEN
 * header, while the plain number goes in the form body. The parsed reply decides the result, and a
 * successful code is also kept in SMS_CODE, a static field shared by all instances.
 */
package net.weldetra.core.service;

import android.util.Base64;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.util.RSAUtil;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

/**
 * 获取短信验证码的服务
 */
@Singleton
public class SMSService {

    public static final String TOKEN_HEADER = "AUTH_TOKEN";
    private static String SMS_CODE;
    @Inject
    Client client;
    @Inject
    CustomJackson jackson;

    @Inject
    public SMSService() {

    }

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     * @return 成功时返回验证码，否则返回 null
     */
    public String sendSMS(String mobile) throws IOException {

        String token = Base64.encodeToString(RSAUtil.encryptByPublicKey(mobile), Base64.NO_WRAP);

        Map<String, String> header = new HashMap<String, String>();
        header.put(TOKEN_HEADER, token);

        String param = "mobilePhone=".concat(mobile);

        String result = client.connect("sms/send", param, header);

        Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {
        });
        // A reply with success false gives null; "code" is read only on success.
        if ((Boolean) resultMap.get("success")) {
            SMS_CODE = (String) resultMap.get("code");
            return SMS_CODE;
        } else {
            return null;
        }
    }


}
