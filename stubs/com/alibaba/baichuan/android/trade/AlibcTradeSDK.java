// Stand-in for Alibaba Baichuan (com.alibaba.baichuan), not served by any registry here: SDK
// lifecycle; this stand-in holds nothing to free.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {
    public static void destory() {
    }
}
