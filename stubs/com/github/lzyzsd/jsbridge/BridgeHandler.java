// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by any registry here: a Java
// handler that a page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
