// Stand-in for Alibaba Baichuan (com.alibaba.baichuan), not served by any registry here: a completed trade
// (never produced by this stand-in).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public Object payResult;
}
