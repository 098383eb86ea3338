/*
 * Builds an RSA public key from Base64 X.509 text and decrypts the data in chunks the size of the
 * modulus, joining each chunk's plaintext in order.
 */
package com.galneza.utils.rsa;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens data the platform encrypted with its RSA private key (PKCS#1 padding), block by block.
 */
public class RsaUtil {
    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64Util.decode(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Bytes per ciphertext block, rounded up. A 1024-bit modulus gives (1024+7)/8 = 128, so
        // 256 bytes of data take two doFinal calls.
        int block = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            // Math.min keeps the last read inside data. Each doFinal resets the cipher to its
            // initialized state, so one init serves every chunk.
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
