/*
 * Encrypts a string with DES under a key string and returns the ciphertext as uppercase hex:
 * encrypt2 passes both strings' bytes to encryptDes, then hex-encodes the result with bytesToHex.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

	//des加密算法
	public static byte[] encryptDes(byte[] bytes, byte[] key) throws Exception {
		SecureRandom random = new SecureRandom();
		// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when fewer than 8
		// are given.
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
		return cipher.doFinal(bytes);
	}

	/**
	 * Returns null instead of throwing on any failure, such as a key shorter than 8 bytes; both
	 * strings are converted with the platform default charset.
	 */
	public final static String encrypt2(String strPass, String strKey) {
		String r = null;
		try {
			Log.i("encrypt()", DesUtil.encryptDes(strPass.getBytes(), strKey.getBytes()).toString());
			r = DesUtil.bytesToHex(DesUtil.encryptDes(strPass.getBytes(), strKey.getBytes()));
		} catch (Exception ex) {
			Log.e("encrypt()", "DES encryption failed", ex);
		}
		return r;
	}

	public static String bytesToHex(byte[] rb) {
		String temp = "";
		for (int i = 0; i < rb.length; i++) {
			// Masking with 0xFF maps a negative byte into 0..255, so -1 gives "ff"; a one-digit
			// result such as 10 → "a" is padded to "0a" before the final uppercasing.
			String strTmp = Integer.toHexString(rb[i] & 0X000000FF);
			if (strTmp.length() == 1) {
				temp += "0" + strTmp;
			} else {
				temp += strTmp;
			}
		}
		return temp.toUpperCase();
	}
}
