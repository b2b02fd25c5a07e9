/*
 * Sends the item ids held by the injected ShoppingCartManager to the server and saves the item
 * details it returns back into that manager. updateCart builds the request from
 * cartManager.getIdList(). onNext rejects a null list and otherwise calls saveItems. onCompleted
 * reports success with an empty string as the result, so callers read the refreshed cart from the
 * manager, not from the callback.
 */
package qcl.com.cafeteria.task.cv;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.inject.Inject;

import java.util.List;

import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.NullDataException;
import qcl.com.cafeteria.common.RetrofitObserver;
import qcl.com.cafeteria.common.RetrofitRetryTask;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.ShoppingCartManager;
import qcl.com.cafeteria.task.UpdaterBase;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class UpdateShoppingCartTask extends UpdaterBase
{
    /**
     * Filled by injection, not by the constructor; it is read when the request is built and again
     * in onNext, so it has to be set before start.
     */
    @Inject
    ShoppingCartManager cartManager;
    public UpdateShoppingCartTask(
            Context context,
            @Nullable UpdaterBase.OnUpdateFinished onFinished)
    {
        super(context, onFinished);
    }

    @Override
    protected void startInner()
    {
        updateCart();
    }

    void updateCart()
    {
        // The id list is read once, here; cart changes made after this line are not part of this
        // request.
        Observable<ResponseData<List<ApiItemDetail>>> request =
                client.updateShoppingCart(companyId, userId, cartManager.getIdList());
        Observer<ResponseData<List<ApiItemDetail>>> observer =
                new RetrofitObserver<ResponseData<List<ApiItemDetail>>>(context)
                {
                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                        // The result argument is an empty string, not the item list, so callers
                        // have to read the cart from cartManager.
                        onComplete(true, "", "");
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        onComplete(false, getMsgFromThrowable(e));
                    }

                    @Override
                    public void onNext(ResponseData<List<ApiItemDetail>> listResponseData)
                    {
                        super.onNext(listResponseData);
                        // A null list is logged and thrown as NullDataException, so saveItems
                        // never receives null.
                        if (listResponseData.data == null)
                        {
                            Logger.w("GetPageItem", "UpdateShoppingCartTask success but return nothing");
                            throw new NullDataException("UpdateShoppingCartTask success but return nothing");
                        }

                        // The server's list is passed as it is, an empty one included, so what the
                        // manager stores follows the response and not the local id list.
                        cartManager.saveItems(listResponseData.data);
                    }
                };
        RetrofitRetryTask task =
                new RetrofitRetryTask<>(
                        request, observer, Schedulers.io(), subscription);
        task.start();
    }
}
