/*
 * Static string helpers: an MD5 hex digest of UTF-8 text, and a null-to-empty conversion.
 */
package club.bravevex.lovebook.utils.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具：MD5、空串处理
 */
public class StringUtil {

    /**
     * 32位小写MD5
     */
    public static String makeMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                // digits: -1 gives ff and 10 gives 0a, so 16 bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on Java platforms, so this is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String checkNullString(String str) {
        return str == null ? "" : str;
    }
}
