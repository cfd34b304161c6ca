package club.bravevex.lovebook.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttpClient behind RequestLoader's Retrofit. Requests marked with the header
 * {@code urlName:pay} are sent to {@link RequestLoader#HOSTPAY} instead of the normal base URL.
 */
public class HttpsClient {

    private static final String URL_NAME = "urlName";
    private static final String URL_NAME_PAY = "pay";

    private static HttpsClient sInstance;
    private final OkHttpClient mClient;

    public static synchronized HttpsClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpsClient();
        }
        return sInstance;
    }

    private HttpsClient() {
        mClient = new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * Moves a request marked "urlName:pay" from the normal base path to the pay base URL, keeping
     * the relative path: .../loveHomeService/payService/x becomes .../payGeneralService/payService/x.
     * The marker header itself is not sent.
     */
    private static class BaseUrlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String urlName = request.header(URL_NAME);
            if (urlName == null) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder().removeHeader(URL_NAME);
            HttpUrl payBase = HttpUrl.parse(RequestLoader.HOSTPAY);
            if (URL_NAME_PAY.equals(urlName) && payBase != null) {
                HttpUrl url = request.url();
                // The first path segment is the normal base directory (e.g. loveHomeService).
                List<String> segments = url.encodedPathSegments();
                String rest = TextUtils.join("/", segments.subList(1, segments.size()));
                HttpUrl.Builder urlBuilder = payBase.newBuilder()
                        .addEncodedPathSegments(rest)
                        .encodedQuery(url.encodedQuery());
                builder.url(urlBuilder.build());
            }
            return chain.proceed(builder.build());
        }
    }
}
