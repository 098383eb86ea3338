/*
 * Decodes the Base64 with android.util.Base64, decrypts with the derived DESede key and reads the
 * plaintext as UTF-8.
 */
package com.galneza.utils.rsa;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the fusion server's encrypted replies: Base64 text of 3DES (DESede/ECB/PKCS5Padding) whose
 * 24-byte key is the UTF-8 bytes of key + appKey, cut or padded with zeros to 24.
 */
public class SjDes3 {

	public static String decode(String data, String key, String appKey) throws Exception {
		// copyOf truncates or zero-pads. A 30-byte key+appKey keeps its first 24 bytes, and a
		// 20-byte one gets four zero bytes.
		byte[] keyBytes = Arrays.copyOf((key + appKey).getBytes("UTF-8"), 24);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
		return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
	}
}
