/*
 * Wraps java.util.Base64's MIME decoder; RsaUtil uses it to turn a Base64 public key into its DER
 * bytes.
 */
package com.galneza.utils.rsa;

import java.util.Base64;

/**
 * Base64 text to bytes; line breaks and other non-alphabet characters in the text are skipped.
 */
public class Base64Util {
    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
