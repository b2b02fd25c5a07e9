/*
 * Fetches the account balance for the current company and user, using the base class's companyId
 * and userId, and passes it as the result object of a successful onComplete. onNext stores the
 * response data in the balance field and rejects a null one with NullDataException. onCompleted
 * then passes that field on, and onError reports the throwable's message. The request runs through
 * RetrofitRetryTask on the io scheduler.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiAccountBalance;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetAccountBalanceTaskV2 extends UpdaterBase {

    /**
     * Stays null until onNext receives data, so a completion with no item would pass null as the
     * result.
     */
    private ApiAccountBalance balance;

    public GetAccountBalanceTaskV2(Context context, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
    }

    @Override
    protected void startInner() {
        queryAccountBalance();
    }

    void queryAccountBalance() {
        Observable<ResponseData<ApiAccountBalance>> api = client.getAccountBalance(companyId, userId);
        Observer<ResponseData<ApiAccountBalance>> observer = new RetrofitObserver<ResponseData<ApiAccountBalance>>(context) {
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
            public void onNext(ResponseData<ApiAccountBalance> data) {
                super.onNext(data);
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
