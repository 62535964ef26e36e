/*
 * Builds a Retrofit instance from the builder settings and exposes only create for service
 * interfaces. build assembles an OkHttp client with the three timeouts in seconds and the added
 * interceptors in the order given, plus a body-level logging interceptor when logging is on. It
 * then attaches Gson conversion and RxJava2 call adapters. Each call to build makes a new OkHttp
 * client and a new Retrofit.
 */
package com.android.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：OkHttp（超时单位为秒）+ Gson + RxJava2
 */
public class RetrofitClient {
    private final Retrofit retrofit;

    private RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static class Builder {
        private String baseUrl;
        private boolean logging;
        /**
         * Each timeout stays at 10 seconds unless its setter is called.
         */
        private long writeTimeout = 10;
        private long connectTimeout = 10;
        private long readTimeout = 10;
        /**
         * Interceptors keep insertion order; adding the same one twice registers it twice.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setLogging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        public Builder setConnectTimeout(long seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public RetrofitClient build() {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            if (logging) {
                // It is added after the custom interceptors, so it logs requests as they left
                // them. BODY level logs headers and bodies.
                client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return new RetrofitClient(retrofit);
        }
    }
}
