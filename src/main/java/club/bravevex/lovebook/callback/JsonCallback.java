package club.bravevex.lovebook.callback;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * OkGo callback whose result is the JSON body parsed by {@link JsonConvert} into the type argument
 * of the anonymous subclass ({@code new JsonCallback<LzyResponse<X>>() {...}}).
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        return new JsonConvert<T>(JsonConvert.typeArgument(getClass())).convertResponse(response);
    }
}
