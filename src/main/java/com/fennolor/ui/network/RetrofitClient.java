/*
 * Lazily builds one Retrofit ApiService on an OkHttp client that runs EnvInterceptor on every
 * call. getApiService is the entry point ServerManager uses, and its first call builds the client.
 */
package com.fennolor.ui.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static volatile RetrofitClient instance;
    /**
     * Read only in the constructor; when true, a body-level logging interceptor is added after
     * EnvInterceptor, so logged requests already carry env.
     */
    private boolean debugLogging = false;
    private ApiService apiService;

    private RetrofitClient() {

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addInterceptor(new EnvInterceptor());
        // Only the connect timeout is set here; read and write timeouts keep OkHttp's defaults.
        okHttpClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        if (debugLogging) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(logging);
        }
        // Gson maps JSON into ApiResponse and the RxJava 2 adapter makes the ApiService methods
        // return Observables; Retrofit rejects a base URL that does not end in "/", so any
        // override of ServerConfig.API must keep the slash.
        apiService = new Retrofit.Builder()
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ServerConfig.API)
                .build()
                .create(ApiService.class);
    }

    /**
     * Double-checked locking on the volatile field builds the client exactly once.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }
}
