/*
 * Turns text into its SHA-256 hash as a hex string in one static call.
 */
package app.valrelin.net;

import java.security.MessageDigest;

public class SHAUtils {
    /**
     * 字符串 UTF-8 字节的 SHA-256，64 位小写十六进制
     */
    public static String getSHA256Str(String str) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking yields 0 to 255 and %02x zero-pads, so byte 0x05 prints as 05.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
