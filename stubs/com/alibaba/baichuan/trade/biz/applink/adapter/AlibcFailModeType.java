// Stand-in for Alibaba Baichuan (com.alibaba.baichuan), not served by any registry here: what to do when
// the shop client cannot open a page.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
