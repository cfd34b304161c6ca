/*
 * ARouter serialization service backed by one lazily created Gson. Every method calls check()
 * first, so the instance exists whether or not init ran.
 */
package club.bravevex.lovebook.navigation;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/yourservicegroupname/json")
public class JsonServiceImpl implements SerializationService {
    Gson mGson;
    private void check() {
        if(mGson == null) {
            mGson = new Gson();
        }
    }

    @Override

    public <T> T json2Object(String input, Class<T> clazz) {
        check();
        return mGson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        check();
        return mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        check();
        return   mGson.fromJson(input, clazz) ;
    }

    @Override
    public void init(Context context) {
        check();
    }

}
