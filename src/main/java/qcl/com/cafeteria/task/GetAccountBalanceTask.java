/*
 * Fetches the current user's balance and passes it as the result object of a successful
 * onComplete. The user id comes from config at request time, and no company id is sent. onNext
 * holds the balance in a task field that onCompleted reads, so if no item arrives, onCompleted
 * passes null.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiBalance;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetAccountBalanceTask extends UpdaterBase {

    /**
     * Kept on the task so onCompleted can read what onNext stored. Each new response overwrites
     * it.
     */
    private ApiBalance balance;

    public GetAccountBalanceTask(Context context, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
    }

    @Override
    protected void startInner() {
        queryBalance();
    }

    void queryBalance() {
        Observable<ResponseData<ApiBalance>> api = client.getBalance(config.get().getUserId());
        Observer<ResponseData<ApiBalance>> observer = new RetrofitObserver<ResponseData<ApiBalance>>(context) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                onComplete(true, "", balance);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onComplete(false, getMsgFromThrowable(e));
            }

            @Override
            public void onNext(ResponseData<ApiBalance> data) {
                super.onNext(data);
                // Null data throws NullDataException rather than storing null in balance.
                if (data.data == null)
                    throw new NullDataException("balance null");
                else
                    balance = data.data;
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                Schedulers.io(), subscription);
        rrt.start();
    }
}
