/*
 * Fetches the delivery addresses for the company and user read from config and passes the list to
 * the injected DeliveryAddressManager. Completion reports success with no result object, and
 * errors report the throwable's message. The request runs through RetrofitRetryTask on the io
 * scheduler under the shared subscription.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.AddressList;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.DeliveryAddressManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class GetAddressListTask extends UpdaterBase {

    @Inject
    DeliveryAddressManager deliveryAddressManager;

    public GetAddressListTask(Context context, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
    }

    @Override
    protected void startInner() {
        queryAddressList();
    }

    void queryAddressList() {
        Observable<ResponseData<AddressList>> api = client.getDeliveryAddress(
                config.get().getCompanyId(), config.get().getUserId());
        Observer<ResponseData<AddressList>> observer = new RetrofitObserver<ResponseData<AddressList>>(context) {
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
            public void onNext(ResponseData<AddressList> data) {
                super.onNext(data);
                // data.data goes to setAddressList with no null check, unlike the tasks that throw
                // NullDataException, so a response without data is passed on as null.
                deliveryAddressManager.setAddressList(data.data);
            }
        };
        RetrofitRetryTask rrt = new RetrofitRetryTask<>(api, observer,
                Schedulers.io(), subscription);
        rrt.start();
    }
}
