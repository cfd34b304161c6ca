package club.bravevex.lovebook.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part for LiteAV: its version string comes from a native library that can't load on the JVM. */
@Implements(className = "com.tencent.liteav.basic.util.TXCCommonUtil")
public class ShadowTXCCommonUtil {
    @Implementation
    protected static String nativeGetSDKVersion() {
        return "9.1.10566";
    }
}
