// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: turns a request into
// another form (OkRx2 turns it into an Observable).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {
    R adapt(Request<T, ? extends Request> request);
}
