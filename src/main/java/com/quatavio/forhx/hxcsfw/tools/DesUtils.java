/*
 * Encrypts and decrypts strings with DES. Text is UTF-8 encoded, enciphered, then Base64 encoded,
 * and decryption reverses those steps. The no-key variants pass one fixed key string to the keyed
 * ones, and each public method returns null instead of throwing when a step fails.
 */
package com.quatavio.forhx.hxcsfw.tools;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.quatavio.forhx.hxcsfw.tools.codec.Base64Decoder;
import com.quatavio.forhx.hxcsfw.tools.codec.Base64Encoder;

public class DesUtils {

    public static String encryptDes(String message) {
        return encryptDesWithKey(message, "DES_KEY_PLACEHOLDER");
    }

    public static String decryptDes(String message) throws IOException,
            Exception {

        return decryptDesWithKey(message, "DES_KEY_PLACEHOLDER");

    }

    /**
     * 使用指定密钥进行Des加密
     *
     * @param message 明文
     * @param key     加密密钥
     * @return 密文，失败时为null
     */
    public static String encryptDesWithKey(String message, String key) {
        byte[] bytesKey = null;
        byte[] encryption_byte = null;
        String encryptionMsg = null;

        try {
            // A null message or key throws inside the try and yields null.
            bytesKey = key.getBytes("UTF-8");
            encryption_byte = desEncryptBytes(message.getBytes("UTF-8"),
                    bytesKey);
            encryptionMsg = new Base64Encoder().encode(encryption_byte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptionMsg;
    }

    /**
     * 使用指定密钥解密
     *
     * @param message 密文
     * @param key     解密密钥
     * @return 明文，失败时为null
     */
    public static String decryptDesWithKey(String message, String key)
            throws IOException, Exception {

        String plainMsg = null;
        byte[] bytesKey = null;

        // A null ciphertext skips decryption and returns null.
        if (message != null) {

            try {
                bytesKey = key.getBytes("UTF-8");
                byte[] plainText = desDecryptBytes(new Base64Decoder()
                        .decode(message), bytesKey);
                plainMsg = new String(plainText, "UTF-8");

            } catch (Exception exc) {
                exc.printStackTrace();

            }
        }

        return plainMsg;

    }

    private static byte[] desEncryptBytes(byte[] b, byte[] key) throws Exception {
        SecureRandom sr = new SecureRandom();
        // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws if there are fewer than 8,
        // so two keys that share their first 8 bytes act the same.
        DESKeySpec ds = new DESKeySpec(key);

        SecretKey k = SecretKeyFactory.getInstance("DES").generateSecret(ds);

        // Cipher对象实际完成加密操作
        Cipher cp = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cp.init(Cipher.ENCRYPT_MODE, k, sr);

        // "DES" alone leaves mode and padding to the provider default, so decryption must run with
        // a provider that has the same default.
        return cp.doFinal(b);

    }

    private static byte[] desDecryptBytes(byte[] b, byte[] key) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec ds = new DESKeySpec(key);

        SecretKey k = SecretKeyFactory.getInstance("DES").generateSecret(ds);
        Cipher cp = Cipher.getInstance("DES");
        cp.init(Cipher.DECRYPT_MODE, k, sr);
        // A wrong key or damaged ciphertext that throws here is caught by decryptDesWithKey, which
        // then returns null.
        return cp.doFinal(b);
    }
}
