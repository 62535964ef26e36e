/*
 * Turns a user name into the 32-character lowercase hex MD5 of its UTF-8 bytes, so the same name
 * always gives the same key; null gives an empty string.
 */
package com.sylarix.androidframe.common.util.codec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名用的用户密钥：由用户名派生，同一用户每次相同
 */
public class SignKeys {

    public static String fromUser(String user) {
        if (user == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(user.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xFF and padding with %02x gives exactly two hex digits per byte,
                // so the 16 digest bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
