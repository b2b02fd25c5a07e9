/*
 * Saves a contact name and phone number for the inherited company and user. It updates an existing
 * contact when contactId is a real id, or adds a new one when contactId is -1. saveContract
 * chooses the API call, and onNext stores the returned ApiContact in resultData after rejecting
 * null. onCompleted reports that value with success true, and onError reports false with a
 * message.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import qcl.com.cafeteria.api.data.ApiContact;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class ModifyContractTask extends UpdaterBase
{
    /**
     * All three values are fixed at construction and used as they are when the request is built.
     */
    private String phone;
    private String name;
    private long contactId;

    /**
     * The arguments arrive as name then phone, but both API calls take phone before name, so keep
     * that order when editing them.
     */
    public ModifyContractTask(
            Context context,
            String name,
            String phone,
            long contactId,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
        this.phone = phone;
        this.name = name;
        this.contactId = contactId;
    }

    @Override
    protected void startInner()
    {
        saveContract();
    }

    void saveContract()
    {
        Observable<ResponseData<ApiContact>> request;
        // -1 is the only value treated as a new contact: with contactId -1 the task calls
        // addLinkWay without an id, and any other value, 0 included, goes to modifyLinkWay as the
        // id to update.
        if (contactId != -1)
            request = client.modifyLinkWay("", companyId, userId, phone, name, contactId);
        else
            request = client.addLinkWay("", companyId, userId, phone, name);

        Observer<ResponseData<ApiContact>> observer =
                new RetrofitObserver<ResponseData<ApiContact>>(context)
                {
                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                        onComplete(true, "", resultData);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        onComplete(false, getMsgFromThrowable(e));
                    }

                    @Override
                    public void onNext(ResponseData<ApiContact> apiContactResponseData)
                    {
                        super.onNext(apiContactResponseData);
                        // A null body is logged and thrown as NullDataException; the log text
                        // names GetContractTask even though the failure comes from this task.
                        if (apiContactResponseData.data == null)
                        {
                            Logger.w("GetContractTask", "GetContractTask success but return nothing");
                            throw new NullDataException("GetContractTask success but return nothing");
                        }
                        resultData = apiContactResponseData.data;
                    }
                };
        // Both branches share this observer and the same io-scheduler run under the inherited
        // subscription.
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
