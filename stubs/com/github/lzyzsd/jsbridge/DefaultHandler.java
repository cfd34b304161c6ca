// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by any registry here: handles
// page messages sent without a handler name by answering with an empty response.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("");
    }
}
