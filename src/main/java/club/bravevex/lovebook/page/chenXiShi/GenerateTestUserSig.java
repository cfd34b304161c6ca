/*
 * Builds a user signature string for the IM SDK from a user id, App.SDKAPPID and the current time.
 * It signs these with HMAC-SHA256 and packs the values into JSON that is compressed and
 * base64-encoded. Any failure yields an empty string.
 */
package club.bravevex.lovebook.page.chenXiShi;

import android.util.Base64;

import club.bravevex.lovebook.base.App;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 调试用 UserSig：服务器没有下发 usersign 时，用本地密钥按 TLS 2.0 规则（HMAC-SHA256 签名，JSON 压缩后
 * base64 并替换 +/= 为 *-_）生成。正式环境的签名由服务器下发。
 */
public class GenerateTestUserSig {

    /** 签名有效期（秒） */
    private static final long EXPIRETIME = 7 * 24 * 60 * 60;

    /** 计算签名用的密钥；发布版本不带密钥，签名以服务器下发为准 */
    private static final String SECRETKEY = "";

    /**
     * The signed text is four "name:value" lines, each ending in a newline, in the fixed order
     * identifier, sdkappid, time, expire; the JSON repeats the same values and adds the signature.
     */
    public static String genTestUserSig(String userId) {
        try {
            // App.SDKAPPID must be a decimal number; otherwise parseLong throws and the catch
            // returns "".
            long sdkAppId = Long.parseLong(App.SDKAPPID);
            // Seconds since the epoch; with EXPIRETIME at 604800 (7×24×3600) the signature covers
            // one week from now.
            long now = System.currentTimeMillis() / 1000;
            String content = "TLS.identifier:" + userId + "\n"
                    + "TLS.sdkappid:" + sdkAppId + "\n"
                    + "TLS.time:" + now + "\n"
                    + "TLS.expire:" + EXPIRETIME + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = SECRETKEY.isEmpty() ? new byte[1] : SECRETKEY.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", sdkAppId);
            json.put("TLS.expire", EXPIRETIME);
            json.put("TLS.time", now);
            json.put("TLS.sig", sig);

            Deflater deflater = new Deflater();
            deflater.setInput(json.toString().getBytes(StandardCharsets.UTF_8));
            deflater.finish();
            byte[] buffer = new byte[2048];
            // copyOf below trims the buffer to the byte count that deflate reports as written.
            int length = deflater.deflate(buffer);
            deflater.end();
            // For example, a base64 tail "ab+/==" becomes "ab*-__".
            return Base64.encodeToString(Arrays.copyOf(buffer, length), Base64.NO_WRAP)
                    .replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            // Any exception, such as a number-format, algorithm or JSON error, returns "" instead
            // of reaching the caller.
            return "";
        }
    }
}
