/*
 * Uploads a local log file to the server together with the app version name, the Android client
 * type and the user id, then deletes the file once the server has answered. Success or failure
 * reaches the caller through the base class callback.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Constant;
import qcl.com.cafeteria.common.util.InfoCollector;
import qcl.com.cafeteria.common.util.Logger;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class UploadLogTask extends UpdaterBase {

    /**
     * The path is used twice: once to build the upload and again to delete the file afterwards.
     */
    String filePath;

    public UploadLogTask(Context context, @NonNull String filePath, @Nullable OnUpdateFinished finishedCallback) {
        super(context, finishedCallback);
        Logger.i("test", "upload path:"+filePath);
        this.filePath = filePath;
    }

    @Override
    protected void startInner() {
        uploadLog();
    }

    void uploadLog() {
        // The file is wrapped as it is for upload; whether it exists is not checked here.
        File file = new File(filePath);
        TypedFile typedFile = new TypedFile("application/octet-stream", file);
        Observable<ResponseData> observable = client.uploadLog(typedFile, InfoCollector.getVersionName(context), Constant.TYPE_ANDROID,
                userId);
        Observer<ResponseData> observer = new RetrofitObserver<ResponseData>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "");
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData responseData) {
                super.onNext(responseData);
                // The file is deleted only when a response item arrives, so after a failed upload
                // it stays on disk.
                File file = new File(filePath);
                if(file.exists()){
                    file.delete();
                }
            }
        };
        RetrofitRetryTask retryTask = new RetrofitRetryTask<>(observable, observer, Schedulers.io(), subscription);
        retryTask.start();
    }
}
