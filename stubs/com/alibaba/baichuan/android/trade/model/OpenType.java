// Stand-in for Alibaba Baichuan (com.alibaba.baichuan), not served by any registry here: how a page is opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
