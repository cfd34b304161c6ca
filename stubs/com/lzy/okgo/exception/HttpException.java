// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: a response whose HTTP code
// is not 2xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
