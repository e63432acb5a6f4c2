package com.zalvonor.wowza.utils;

import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityManager {
    public static String md5_string(String text) throws Exception {
        return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
    }

    // AES with the key bytes read from hexKey; the ciphertext travels as hex
    public static String AES_encryptByHexKey(String hexKey, String text) throws Exception {
        return toHex(aes(Cipher.ENCRYPT_MODE, hexKey).doFinal(text.getBytes("UTF-8")));
    }

    public static String AES_decryptByHexKey(String hexKey, String hex) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, hexKey).doFinal(fromHex(hex)), "UTF-8");
    }

    private static Cipher aes(int mode, String hexKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(fromHex(hexKey), "AES"));
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] ret = new byte[hex.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return ret;
    }
}
