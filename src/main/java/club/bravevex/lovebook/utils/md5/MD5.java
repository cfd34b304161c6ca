package club.bravevex.lovebook.utils.md5;

import android.net.Uri;

/**
 * 下载库变化通知里URL的编解码：URL经 encode 后作为 content uri 中 "/ajds/" 之后的一段，decode 还原
 */
public class MD5 {

    public static String encode(String url) {
        return Uri.encode(url);
    }

    public static String decode(String encoded) {
        return Uri.decode(encoded);
    }
}
