package club.bravevex.lovebook.callback;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkGo converter that parses the JSON body with Gson into the type argument of the anonymous
 * subclass ({@code new JsonConvert<LzyResponse<X>>() {}}) or of the type given to the constructor.
 * An {@link LzyResponse} whose status is not "1" fails the request with an exception whose
 * message is the status and whose cause carries the server's msg.
 */
public class JsonConvert<T> implements Converter<T> {

    private Type type;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        Type t = type != null ? type : typeArgument(getClass());
        T data = new Gson().fromJson(body.charStream(), t);
        response.close();
        if (data instanceof LzyResponse) {
            LzyResponse<?> lzy = (LzyResponse<?>) data;
            if (!"1".equals(lzy.status)) {
                throw new IllegalStateException(lzy.status, new IllegalStateException(lzy.msg));
            }
        }
        return data;
    }

    /**
     * The first type argument of the nearest generic superclass of {@code clazz}.
     */
    static Type typeArgument(Class<?> clazz) {
        Type superType = clazz.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException("no type argument on " + clazz.getName());
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }
}
