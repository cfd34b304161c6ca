// Stand-in for Alibaba Baichuan (com.alibaba.baichuan), not served by any registry here: affiliate ids.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.HashMap;
import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String unionId;
    public String subPid;
    public String adzoneid;
    public Map<String, String> extraParams = new HashMap<>();

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
