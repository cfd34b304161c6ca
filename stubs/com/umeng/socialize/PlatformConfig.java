// Stand-in for Umeng share (com.umeng.socialize), not served by any registry here: platform app
// keys; kept, but no platform client exists on this host to use them.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", new String[]{appId, appKey});
    }
}
