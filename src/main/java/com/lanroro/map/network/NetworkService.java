/*
 * Builds and caches the Retrofit NetAPI client used for server calls. getInstance lazily creates
 * one shared service. getAPI rebuilds the client whenever API_PRODUCT_URL differs from the URL it
 * was last built with, so changing that static field takes effect on the next getAPI call. Every
 * request passes through TokenInterceptor, which reads the saved login token and adds it as a
 * "token" header when one is present.
 */
package com.lanroro.map.network;

import android.text.TextUtils;

import com.lanroro.map.MyApp;
import com.lanroro.map.utils.SpUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Retrofit + Gson，每个请求在请求头 token 中带上登录令牌
 */
public class NetworkService {

    /**
     * 服务器地址（以 "/" 结尾），取自系统属性 shop.server.url
     */
    public static String API_PRODUCT_URL = System.getProperty("shop.server.url", "http://127.0.0.1:8080/");

    private static NetworkService instance;

    private NetAPI api;
    private String builtUrl;

    private NetworkService() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized NetworkService getInstance() {
        if (instance == null) {
            instance = new NetworkService();
        }
        return instance;
    }

    /**
     * API_PRODUCT_URL 变了就重新创建 Retrofit
     */
    public synchronized NetAPI getAPI() {
        // builtUrl remembers the base URL of the cached api, and both are replaced together under
        // the instance lock. A URL without the trailing "/" makes Retrofit's baseUrl throw here.
        if (api == null || !API_PRODUCT_URL.equals(builtUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_PRODUCT_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            api = retrofit.create(NetAPI.class);
            builtUrl = API_PRODUCT_URL;
        }
        return api;
    }

    /**
     * 已登录时在请求头加上 token
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The token is read on every request, so logging in or out affects the next call
            // without rebuilding the client.
            String token = SpUtil.getInstance(MyApp.instance).getStringValue("token");
            // Without a stored token the request goes out unchanged. header() replaces any token
            // header that is already set.
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
