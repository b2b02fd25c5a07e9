/*
 * Builds and caches one shared CafeteriaClient implementation. create rebuilds it only when handed
 * a different endpoint. buildClient wires together a Gson that drops @Jsonskip fields, an OkHttp
 * client with fixed timeouts, and a Retrofit RestAdapter. Both fields are static and create is
 * synchronized, so all callers share one client per endpoint.
 */
package qcl.com.cafeteria.api;

import android.os.Build;
import android.support.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.lang.annotation.Annotation;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.annotation.Jsonskip;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.InfoCollector;
import qcl.com.cafeteria.common.util.LanguageUtil;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import unnamed.InterceptorProvider;

/**
 * 餐厅系统客户端工厂
 */
public class CafeteriaClientFactory {
    private static CafeteriaClient instance;
    private static String url = null;

    /**
     * 创建或更新一个餐厅系统客户端
     *
     * @param newUrl
     */
    public static synchronized CafeteriaClient create(@NonNull String newUrl) {
        // This compares references, not contents, so any String object other than the stored one
        // causes a rebuild. The first call with a non-null url always builds, because url starts
        // as null.
        if(url != newUrl){
            url = newUrl;
            instance = buildClient(url);
        }
        return instance;
    }

    private static CafeteriaClient buildClient(String url){
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        boolean skip = false;
                        // A field is skipped when any of its annotations is exactly Jsonskip; that
                        // annotation's RUNTIME retention is what makes it visible here.
                        Annotation[] annotations = f.getAnnotations().toArray(new Annotation[0]);
                        for (Annotation e : annotations) {
                            if (e.annotationType() == Jsonskip.class) {
                                skip = true;
                                break;
                            }
                        }
                        return skip;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole class is ever excluded, only single fields.
                        return false;
                    }

                })
                .create();

        OkHttpClient okHttpClient = new OkHttpClient();
        // A connect attempt fails after 3 seconds and a read after 15 seconds.
        // retryOnConnectionFailure lets OkHttp retry a failed connection.
        okHttpClient.setConnectTimeout(3L, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(15L, TimeUnit.SECONDS);
        okHttpClient.setRetryOnConnectionFailure(true);
        OkClient client = new OkClient(okHttpClient);

        // FULL logging writes headers and bodies to logcat under the retrofit tag. The Gson above
        // both serializes @Body arguments and parses ResponseData replies.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(InterceptorProvider.get())
                .setEndpoint(url)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("retrofit"))
                .setClient(client)
                .setConverter(new GsonConverter(gson))
                .build();
        return restAdapter.create(CafeteriaClient.class);
    }

    /**
     * 在请求头上装饰请求的token、语言、客户端相关信息
     */
    private static void addHeaders(RequestInterceptor.RequestFacade request){
        // The token, locale and version values are read each time this runs, not captured when the
        // client is built.
        request.addHeader("token", PrefConfig.getToken());
        request.addHeader("locale", LanguageUtil.getLanguageSetting());
        // The user-agent fields are separated by a backslash: SDK level, device brand, model and
        // app version name.
        request.addHeader("user-agent", "qcl\\android-" + InfoCollector.getSdkInt() + "\\" + Build.BRAND + "\\" + Build.MODEL + "\\" + InfoCollector.getVersionName(CafeteriaApplication.getInstance()));
        request.addHeader("client-type", PrefConfig.CLIENT_TYPE);
    }

    /**
     * Public entry point for adding the same four headers from outside this class.
     */
    public static void applyHeaders(RequestInterceptor.RequestFacade facade){
        addHeaders(facade);
    }

    /**
     * 在调用线程上立即执行任务
     */
    public static class ImmediateExecutor implements Executor {
        @Override
        public void execute(@NonNull Runnable command) {
            // Runs the task synchronously on the thread that calls execute, with no queue and no
            // thread hop.
            command.run();
        }
    }
}
