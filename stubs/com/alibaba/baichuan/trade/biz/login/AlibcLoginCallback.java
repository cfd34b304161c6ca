// Stand-in for Alibaba Baichuan (com.alibaba.baichuan), not served by any registry here: sign-in result.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int result, String openId, String userNick);

    void onFailure(int code, String msg);
}
