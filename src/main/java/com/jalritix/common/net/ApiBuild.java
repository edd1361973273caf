/*
 * Builds Retrofit services whose responses are checked as {code, msg, data} envelopes before Gson
 * maps them. createApi lets a system property replace the base URL and registers
 * EnvelopeConverterFactory ahead of the Gson factory. Every service shares one lazily built OkHttp
 * client, which adds the stored token to each request. checkEnvelope turns a failing code into an
 * IOException carrying msg, which reaches the RxJava subscriber through onError; code 4010 also
 * opens ExitLoginActivity.
 */
package com.jalritix.common.net;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalritix.common.ExitLoginActivity;
import com.jalritix.common.util.AppContext;
import com.jalritix.common.util.SpUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit接口。服务端的回复是信封 {code, msg, data}：
 * String类型的结果是原始的回复体，其他类型是信封中的data；code不是成功时请求以msg失败。
 */
public class ApiBuild {
    /** 信封中表示成功的code */
    public static final String CODE_SUCCESS = "0000";
    /** 会话已被之后的登录替换 */
    public static final String CODE_LOGIN_ELSEWHERE = "4010";
    /** 指向后端的设置：给出时所有接口的主机都换成它（结尾带 "/"） */
    public static final String BASE_URL_PROPERTY = "app.api.baseUrl";

    private static final Gson GSON = new Gson();
    private static OkHttpClient client;

    public static <T> T createApi(String baseUrl, Class<T> service) {
        // When the property is set, its value wins over the argument for every service.
        baseUrl = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        // Retrofit asks converter factories in order, and the envelope factory returns a converter
        // for any type, so the Gson factory only serves request bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new EnvelopeConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build();
        return retrofit.create(service);
    }

    /**
     * synchronized so that concurrent first calls build a single client, shared with its timeouts
     * by all services.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // The token is read on every request rather than when the client is
                            // built, so a token saved after login is sent without rebuilding; a
                            // null or empty token sends no header.
                            String token = SpUtil.getString("token");
                            if (token != null && token.length() > 0) {
                                builder.header("token", token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return client;
    }

    /** 回复是信封时检查code，失败就抛出服务端的msg；返回信封（不是信封时返回null） */
    static JsonObject checkEnvelope(String body) throws IOException {
        JsonElement element;
        try {
            // A body that is not JSON is not an envelope: return null and let the converter parse
            // it as plain data.
            element = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
        if (!element.isJsonObject()) return null;
        JsonObject obj = element.getAsJsonObject();
        // Both code and data must be present, e.g. {"code":"0000"} alone counts as a plain body.
        if (!obj.has("code") || !obj.has("data")) return null;
        String code = obj.get("code").isJsonNull() ? "" : obj.get("code").getAsString();
        if (CODE_SUCCESS.equals(code)) return obj;
        // A missing or null msg falls back to the code, e.g. {"code":"5001","data":null} fails
        // with the message "5001".
        String msg = obj.has("msg") && !obj.get("msg").isJsonNull() ? obj.get("msg").getAsString() : code;
        if (CODE_LOGIN_ELSEWHERE.equals(code)) {
            // The application context has no task of its own, hence FLAG_ACTIVITY_NEW_TASK;
            // AppContext.init must have run first.
            Context context = AppContext.get();
            Intent intent = new Intent(context, ExitLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Thrown for 4010 as well, so the pending call still fails after the logout screen opens.
        throw new IOException(msg);
    }

    static class EnvelopeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    String body = value.string();
                    JsonObject envelope = checkEnvelope(body);
                    // checkEnvelope has already run, so the raw body is returned only for a
                    // success code or a non-envelope body.
                    if (type == String.class) return body;
                    // Non-envelope JSON, such as a bare array, is mapped as a whole.
                    JsonElement data = envelope != null ? envelope.get("data") : JsonParser.parseString(body);
                    return GSON.fromJson(data, type);
                }
            };
        }
    }
}
