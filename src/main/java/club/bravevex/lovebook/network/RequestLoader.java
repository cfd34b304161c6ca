/*
 * Builds one shared Retrofit setup on first use and hands out Api implementations from it.
 * Requests go through the client from HttpsClient, resolve against HOST, convert JSON with a Gson
 * that reads only @Expose fields, and can return RxJava 2 types.
 */
package club.bravevex.lovebook.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestLoader {

    /**
     * Base for every relative path in Api; Retrofit requires a base URL ending in a slash, as this
     * one does.
     */
    private static String HOST ="https://api.example/loveHomeService/";

    private Retrofit mRetrofit;
    private static RequestLoader sInstance = null;

    private RequestLoader() {
        mRetrofit = initRetrofit(HttpsClient.getInstance().getClient());
    }

    /**
     * Creates the loader on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from building two loaders.
     */
    public static RequestLoader getInstance() {
        if (sInstance == null) {
            synchronized (RequestLoader.class) {
                if (sInstance == null)
                    sInstance = new RequestLoader();
            }
        }
        return sInstance;
    }

    private Retrofit initRetrofit(OkHttpClient client) {
        return new Retrofit
                .Builder()
                .client(client)
                .baseUrl(HOST)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    //GSON自己配置，满足特殊需求
    private Gson createGson() {
        // Fields without @Expose are neither sent nor filled in, so request and response classes
        // must annotate every JSON field.
        return new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
    }

    public static Api getApi() {
        // Builds the Api from the shared Retrofit, creating the loader first if needed.
        return getInstance().mRetrofit.create(Api.class);
    }
    /**
     * Not applied to mRetrofit, which uses HOST alone.
     */
    public static String HOSTPAY ="https://api.example/payGeneralService/";
}
