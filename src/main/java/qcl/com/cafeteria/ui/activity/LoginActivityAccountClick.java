/*
 * Click listener for one row of the saved-account tips list. The row's clear button removes the
 * row from the adapter and deletes the saved phone off the main thread. Any other view fills the
 * account and password fields from saved data and hides the list.
 */
package qcl.com.cafeteria.ui.activity;

import android.view.View;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextWithClearModel;

import rx.Observable;
import rx.schedulers.Schedulers;

import unnamed.LoginActivityIntegerAction;
import unnamed.LoginActivityErrorOnlyAction;

public class LoginActivityAccountClick extends ItemViewModel.OnItemClick {
    final LoginActivity loginActivity;

    LoginActivityAccountClick(LoginActivity loginActivity, ItemViewModel itemviewmodel)
    {
      super(itemviewmodel);
      this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view)
    {
        SingleLineTextWithClearModel item = (SingleLineTextWithClearModel)model;
        if(view.getId() == R.id.clear)
        {
            loginActivity.accountAdapter.removeItem(model);
        // just(1) is only a trigger that runs the phone deletion on the io scheduler; errors there
        // go to a logging action.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(LoginActivityIntegerAction.of(this), LoginActivityErrorOnlyAction.get());
        } else
        {
            loginActivity.accountText.setText(item.textRes);
            // The password is looked up under the chosen phone, so both fields match that saved
            // account.
            loginActivity.pwdText.setText(PrefConfig.getPassword(item.textRes));
            // Hides the list as onAccountTipsClick does.
            loginActivity.accountList.setVisibility(View.INVISIBLE);
            loginActivity.accountTipsIcon.setImageResource(R.drawable.iconfont_xiangxiajiantou);
        }
    }

    private void clearSavedPhone(Integer onComplete)
    {
        // The row text is the saved phone, so it doubles as the key to clear; the Integer argument
        // is not read.
        PrefConfig.clearPhone(((SingleLineTextWithClearModel)model).textRes);
    }

    private static void logRxErrorSilently(Throwable throwable)
    {
        Logger.e("RXError", "", throwable);
    }

    public static void logRxErrorWrapper(Throwable throwable)
    {
        logRxErrorSilently(throwable);
    }

    public static void clearSavedPhoneFrom(LoginActivityAccountClick listener, Integer integer)
    {
        listener.clearSavedPhone(integer);
    }

}
