/*
 * Hashes the given bytes with MD5 and renders the 16-byte digest as 32 uppercase hex characters.
 */
package com.quatavio.forhx.hxcsfw.pay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 微信支付签名：内容的MD5，大写十六进制。
 */
public class SignUtil {

    public static String sign(byte[] content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives an int from 0 to 255, and %02X pads it to two digits, so 0x0A
                // prints as 0A and the length stays 32.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
