package qcl.com.cafeteria.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.common.PrefConfig;

import roboguice.RoboGuice;

import rx.Observable;
import rx.Subscriber;

/**
 * 网络状态与下载
 */
public class NetUtil {
    public static final int NET_WIFI = 0;
    public static final int NET_MOBILE = 1;
    /** 网络断开 */
    public static final int NET_NONE = 2;
    public static final int NET_OTHER = 3;
    /** 状态未定（如正在连接），不算一次变化 */
    public static final int NET_UNKNOWN = 4;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static int getNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NET_UNKNOWN;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return NET_NONE;
        }
        if (info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NET_MOBILE;
            }
            return NET_OTHER;
        }
        return info.isConnectedOrConnecting() ? NET_UNKNOWN : NET_NONE;
    }

    public static boolean isNetworkConnected(Context context) {
        int state = getNetState(context);
        return state == NET_WIFI || state == NET_MOBILE || state == NET_OTHER;
    }

    /**
     * Downloads url into filePath. Emits the percentage done, or -1 while the size is unknown, and
     * completes when the file is written.
     */
    public static Observable<Integer> download(String url, String filePath) {
        return Observable.create(subscriber -> downloadInto(url, filePath, subscriber));
    }

    private static void downloadInto(String url, String filePath, Subscriber<? super Integer> subscriber) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -2;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        subscriber.onNext(progress);
                    }
                }
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Posts the JSON body to the API method (a path on the configured server) and emits the
     * response text.
     */
    public static void executeRequest(String method, String body, Subscriber<? super String> subscriber) {
        try {
            String url = RoboGuice.getInjector(CafeteriaApplication.getInstance())
                    .getInstance(PrefConfig.class).getServerAddress() + method;
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
            Response response = new OkHttpClient().newCall(request).execute();
            String text = response.body().string();
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(text);
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
