/*
 * Posts a user's feedback to the server and reports success or failure through the base class
 * callback. Only onCompleted and onError are overridden, so the response body is not read here.
 * The request goes through RetrofitRetryTask with the main-thread scheduler.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.FeedbackContent;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class UserFeedBackTask extends UpdaterBase {
    private FeedbackContent feedback;

    public UserFeedBackTask(Context context, @NonNull FeedbackContent feedbackContent, @Nullable OnUpdateFinished finishedCallback) {
        super(context, finishedCallback);
        feedback = feedbackContent;
    }

    @Override
    protected void startInner() {
        submitFeedback();
    }

    void submitFeedback() {
        // The user id is read from config when the call is made, not from the field captured in
        // the constructor.
        Observable<ResponseData> observable = client.postFeedback(config.get().getUserId(), feedback);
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
        };
        RetrofitRetryTask retryTask = new RetrofitRetryTask<>(observable, observer, AndroidSchedulers.mainThread(), subscription);
        retryTask.start();
    }
}
