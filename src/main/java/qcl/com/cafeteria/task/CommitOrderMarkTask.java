/*
 * Submits a mark for one order, using the base class's company and user, through a retrying
 * request on the io scheduler. The response data is handed to the injected OrderManager as a
 * MARK_ORDER action. Completion reports success with an empty message, and an error reports
 * failure with the throwable's message.
 */
package qcl.com.cafeteria.task;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import qcl.com.cafeteria.api.data.ApiMarkResult;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.ApiMark;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.dao.OrderManager;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CommitOrderMarkTask extends UpdaterBase {

    @Inject
    OrderManager orderManager;

    /**
     * The order being marked; it is sent unchanged alongside the mark.
     */
    private long orderId;

    private ApiMark orderMark;

    public CommitOrderMarkTask(Context context, long orderId, ApiMark mark, @Nullable OnUpdateFinished onUpdateFinished) {
        super(context, onUpdateFinished);
        this.orderMark = mark;
        this.orderId = orderId;
    }

    @Override
    protected void startInner() {
        submitMark();
    }

    void submitMark() {
        Observable<ResponseData<ApiMarkResult>> observable =
                client.commitMark(companyId, userId, orderId, orderMark);
        Observer<ResponseData<ApiMarkResult>> observer =
                new RetrofitObserver<ResponseData<ApiMarkResult>>(context) {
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
                    public void onNext(ResponseData<ApiMarkResult> apiMarkResultResponseData) {
                        super.onNext(apiMarkResultResponseData);
                        // Unlike the activation and banner tasks, there is no null check: whatever
                        // data holds goes to receiveData as it is.
                        orderManager.receiveData(OrderManager.OrderAction.MARK_ORDER, apiMarkResultResponseData.data);
                    }
                };
        RetrofitRetryTask<ApiMarkResult> task = new RetrofitRetryTask<>(observable, observer, Schedulers.io(), subscription);
        task.start();
    }
}
