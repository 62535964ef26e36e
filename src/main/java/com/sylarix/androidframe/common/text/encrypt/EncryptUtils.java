/*
 * Derives MD5 digests and AES ciphertext from strings. The one-argument encrypt hex-encodes the
 * MD5 of the text; the three-argument encrypt uses the 16-byte MD5 of the key as an AES-128 key
 * and Base64-encodes the ciphertext. Both treat null input as an empty string and share md5.
 */
package com.sylarix.androidframe.common.text.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * 密码加密：UTF-8 字节的 MD5，32 位小写十六进制。null 视为空串
     */
    public static String encrypt(String text) {
        return toHex(md5(text == null ? "" : text));
    }

    /**
     * AES/ECB/PKCS5Padding 加密 data，密钥取 key 的 MD5（16 字节），结果按 base64Flags 做 Base64。失败返回空串
     */
    public static String encrypt(String key, String data, int base64Flags) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // An MD5 digest is always 16 bytes, a valid AES-128 key length whatever the length of
            // key.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key == null ? "" : key), "AES"));
            byte[] encrypted = cipher.doFinal((data == null ? "" : data).getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, base64Flags);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Even empty data encrypts to one padded block, so an empty return always means
            // failure.
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must provide MD5 and UTF-8, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF gives a value from 0 to 255, e.g. byte -1 becomes 255 and prints "ff"; %02x
            // pads 10 to "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
