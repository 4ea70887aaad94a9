/*
 * Builds the singleton networking stack: a persistent cookie store feeds an OkHttp builder, whose
 * client and a configured Jackson ObjectMapper form a Retrofit instance, which in turn creates the
 * KTOONApiService proxy. Every request passes first through an interceptor that replaces the
 * encoded {api_ver} placeholder with v1.0, then through one that appends common headers and the
 * login token. A NetworkMonitor built from the Context is also provided.
 */
package com.selrefen.webtoon.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.AppDebugUtils;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@Module
public class NetworkModule {
    private final String TAG = "NetworkModule";
    /**
     * 20000 ms, that is 20 seconds, for both connecting and reading.
     */
    private final int CONNECT_TIMEOUT = 20000;
    private final int READ_TIMEOUT = 20000;

    @Provides
    @Singleton
    public PersistentCookieStore providePersistentCookieStore(Preferences preferences, SystemUtil systemUtil) {
        return new PersistentCookieStore(preferences.cookie(), systemUtil);
    }

    @Provides
    @Singleton
    public OkHttpClient.Builder provideOkHttpBuilder(final SystemUtil systemUtil, final LoginUtil loginUtil, PersistentCookieStore store) {
        // ACCEPT_ALL keeps every cookie the server sends in the persistent store; the manager
        // becomes OkHttp's cookie jar at the end of this method.
        final CookieManager cookieManager = new CookieManager(store,
                CookiePolicy.ACCEPT_ALL);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the URL rewrite happens
        // before the header interceptor sees the request.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // the url still holds the encoded {api_ver} placeholder; replace it with 'v1.0'
                request = request.newBuilder()
                        .url((request.url().toString().
                                replace(URLEncoder.encode("{api_ver}", "utf-8"), "v1.0")))
                        .build();
                return chain.proceed(request);
            }
        });

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder headerBuilder = request.newBuilder();
                // addHeader appends rather than replaces, so a header name already on the request
                // would be sent twice.
                for (Pair<String, String> header : systemUtil.getHeaders()) {
                    headerBuilder.addHeader(header.first, header.second);
                }

                String token = loginUtil.getLoginToken();
                // TextUtils.isEmpty covers both null and empty, so logged-out requests carry no
                // access-token header.
                if (!TextUtils.isEmpty(token)) {
                    headerBuilder.addHeader("x-ktoon-auth-access-token", token);
                }
                return chain.proceed(headerBuilder.build());
            }
        });

        AppDebugUtils.addNetworkInterceptor(builder);

        // Timeouts and the cookie jar are set on the singleton builder that provideOkHttpClient
        // later builds.
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .cookieJar(new JavaNetCookieJar(cookieManager));

        return builder;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        return builder.build();
    }

    @Provides
    @Singleton
    public ObjectMapper provideObjectMapper() {
        // Dates use this pattern; the mapper's zone is set to Asia/Seoul.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        ObjectMapper mapper = new ObjectMapper();
        mapper.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        // Unknown JSON fields are ignored, so extra response properties do not fail
        // deserialization.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.setDateFormat(dateFormat);
        return mapper;
    }

    @Provides
    @Singleton
    public Retrofit provideRestAdapter(OkHttpClient okHttpClient, ObjectMapper objectMapper) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from the ktoon.api.base system property, with a built-in default;
        // Retrofit rejects a value that does not end in '/'.
        builder.client(okHttpClient)
                .baseUrl(System.getProperty("ktoon.api.base", "https://api.webcomic.example/"))
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));

        return builder.build();
    }

    @Provides
    @Singleton
    public KTOONApiService provideKTOONApiService(Retrofit retrofit) {
        // Retrofit builds a dynamic proxy implementing every endpoint declared on the interface.
        return retrofit.create(KTOONApiService.class);
    }

    @Provides
    @Singleton
    public NetworkMonitor provideNetworkMonitor(Context context) {
        return new NetworkMonitor(context);
    }



}
