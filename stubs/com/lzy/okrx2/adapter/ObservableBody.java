// Stand-in for OkRx2 (com.lzy.okrx2), not served by any registry here: like ObservableResponse
// but emits only the converted body.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(Request<T, ? extends Request> request) {
        return new ObservableResponse<T>().adapt(request).map(new Function<Response<T>, T>() {
            @Override
            public T apply(Response<T> response) {
                return response.body();
            }
        });
    }
}
