/*
 * Produces MD5 digests and AES-GCM ciphertexts as lowercase hex text, so an MD5 result is always
 * 32 digits. Encryption and decryption both build their Cipher through aes and turn bytes into
 * text through toHex and fromHex. An encrypted string is the 24 hex digits of the 12-byte IV
 * followed by the ciphertext and its 16-byte tag, and decryption splits on that layout.
 */
package com.zalvonor.wowza.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityManager {
    private static final int IV_LENGTH = 12;

    public static String md5_string(String text) throws Exception {
        return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
    }

    // AES-GCM with the key bytes read from hexKey and a random 12-byte IV;
    // IV and ciphertext (with its tag) travel together as hex
    public static String AES_encryptByHexKey(String hexKey, String text) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        // For the 3-byte text "abc", the result is 24 + 2 × (3 + 16) = 62 hex characters.
        return toHex(iv) + toHex(aes(Cipher.ENCRYPT_MODE, hexKey, iv).doFinal(text.getBytes("UTF-8")));
    }

    public static String AES_decryptByHexKey(String hexKey, String hex) throws Exception {
        byte[] bytes = fromHex(hex);
        // The first 12 bytes are the IV that encryption wrote. With a wrong key or altered bytes,
        // doFinal throws instead of returning text.
        Cipher cipher = aes(Cipher.DECRYPT_MODE, hexKey, Arrays.copyOf(bytes, IV_LENGTH));
        return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), "UTF-8");
    }

    private static Cipher aes(int mode, String hexKey, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(fromHex(hexKey), "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte such as -1 formats as "ff", so each byte gives exactly two digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        // An odd-length string loses its last digit because the length is halved with rounding
        // down; for "abc", only "ab" is read.
        byte[] ret = new byte[hex.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return ret;
    }
}
