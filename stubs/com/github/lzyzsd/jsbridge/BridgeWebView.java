// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served by any registry here: a WebView
// with a JS<->Java message bridge. Java side: registerHandler/setDefaultHandler receive page
// calls, callHandler/send call the page. Page side (injected after each page load by
// BridgeWebViewClient): window.WebViewJavascriptBridge with callHandler(name, data, cb),
// send(data, cb), registerHandler(name, fn) and init(fn); the document gets a
// "WebViewJavascriptBridgeReady" event. Messages are JSON objects passed through
// addJavascriptInterface ("__jsBridgeNative") in one direction and evaluateJavascript in the other.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function post(m,cb){if(cb){var id='cb_'+(++seq)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}"
            + "__jsBridgeNative.send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "_handleMessageFromNative:function(j){var m=JSON.parse(j);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){c(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var reply=function(){};if(m.callbackId){var cid=m.callbackId;"
            + "reply=function(r){__jsBridgeNative.send(JSON.stringify({responseId:cid,responseData:r}));};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h)h(m.data,reply);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "__jsBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        callHandler(null, data, responseCallback);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            if (handlerName != null) m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        dispatchToPage(m);
    }

    /**
     * Until BridgeWebViewClient has installed the page side after a load, the guard at the start
     * of this script makes the message do nothing, so calls made before then are dropped. The
     * JsBridge library instead keeps such startup messages in a list and sends them once the page
     * has finished loading.
     */
    private void dispatchToPage(JSONObject message) {
        String js = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        evaluateJavascript(js, null);
    }

    /** A message from the page: a call to a Java handler, or the answer to a callHandler. */
    private void onPageMessage(String json) {
        final JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction cb = responseCallbacks.remove(responseId);
            if (cb != null) cb.onCallBack(m.isNull("responseData") ? null : m.optString("responseData"));
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) return;
                JSONObject r = new JSONObject();
                try {
                    r.put("responseId", callbackId);
                    r.put("responseData", data);
                } catch (JSONException ignored) {
                }
                dispatchToPage(r);
            }
        };
        String name = m.optString("handlerName", null);
        BridgeHandler handler = name == null ? defaultHandler : handlers.get(name);
        if (handler != null) handler.handler(m.isNull("data") ? null : m.optString("data"), reply);
    }

    public class NativeSide {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPageMessage(json);
                }
            });
        }
    }
}
