/*
 * Fetches the company's currency settings and stores in preferences the ones used for showing
 * prices and balances. The company id is read from config at request time, not from the base class
 * field. onNext walks the returned list and routes each entry by its useCase. onCompleted then
 * reports success with no result, and onError reports the throwable's message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiCurrencySet;
import qcl.com.cafeteria.api.data.CurrencyDetail;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CurrencyTask extends UpdaterBase {

    public CurrencyTask(Context context, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
    }

    @Override
    protected void startInner() {
        queryCurrencySet();
    }

    void queryCurrencySet() {
        Observable<ResponseData<ApiCurrencySet>> api = client.queryCurrencySet(
                config.get().getCompanyId());
        Observer<ResponseData<ApiCurrencySet>> observer = new RetrofitObserver<ResponseData<ApiCurrencySet>>(context) {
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
            public void onNext(ResponseData<ApiCurrencySet> data) {
                super.onNext(data);
                // An empty response is logged as a warning and then rejected with
                // NullDataException, so it is not treated as an empty list.
                if (data.data == null) {
                    Logger.w("Currency", "get currency success but return nothing");
                    throw new NullDataException("get currency success but return nothing");
                } else {
                    // Entries whose useCase is neither PRICE_SHOW nor BALANCE_SHOW are skipped. If
                    // two entries share a useCase, each is saved in list order, so the later one
                    // is the last write.
                    for (CurrencyDetail ci : data.data.list) {
                        if ("PRICE_SHOW".equals(ci.useCase)) {
                            PrefConfig.savePriceCurrency(ci);
                        } else if ("BALANCE_SHOW".equals(ci.useCase)) {
                            PrefConfig.saveBalanceCurrency(ci);
                        }
                    }
                }
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                Schedulers.io(), subscription);
        rrt.start();
    }
}
