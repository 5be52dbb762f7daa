/*
 * Encrypts a string with a fixed RSA public key stored as base64 X.509 data. The key and the
 * cipher are rebuilt on each call, and the raw ciphertext bytes are returned without encoding.
 */
package net.weldetra.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务器的 RSA 公钥加密（短信接口的 AUTH_TOKEN），私钥只在服务器端
 */
public class RSAUtil {

    /**
     * X.509 格式的公钥，base64
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6UEo4wi6mRekX2vDApfhnbJ/t91retBD5y6r3nCU03uys2GUKsheQs/IGCPcBDJglwqZArjWr2Kg5yR3RJorNbt8yRPW4SHVzPX4vFCfHQ+WJniruO77Brxu5jO0y+u9j+2x+tN38Z+pTHfKpDhP1hD5wh35yQtQG6b/8sGRMDQIDAQAB";

    /**
     * PKCS#1 v1.5 encrypts one block, so the UTF-8 input must be at least 11 bytes shorter than
     * the key's modulus.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 用公钥加密 UTF-8 编码的 data
     */
    public static byte[] encryptByPublicKey(String data) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Checked crypto failures, including a key that does not parse, become unchecked, so
            // callers need no try block.
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
