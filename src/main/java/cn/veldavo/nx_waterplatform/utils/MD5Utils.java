/*
 * Hashes a string with MD5 over its UTF-8 bytes and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package cn.veldavo.nx_waterplatform.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * @param str 明文
     * @return 32位小写的MD5值
     */
    public static String encode(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask is needed because the byte is sign-extended. For 0xA5 (-91), b >> 4 is
                // -6, and & 0x0f turns it into 10, printed as 'a'.
                sb.append(HEX[(b >> 4) & 0x0f]);
                sb.append(HEX[b & 0x0f]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5 and UTF-8, so neither exception is expected;
            // both are wrapped as unchecked.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
