/*
 * Base dialog fragment that logs instead of throwing in dismiss and onStart, and that falls back
 * to non-dialog mode when there is no dialog. show is replaced: it sets DialogFragment's private
 * shown flags by reflection and then adds the fragment with a commit that tolerates saved state.
 * Subscriptions added to cs are unsubscribed when the dialog is dismissed.
 */
package qcl.com.cafeteria.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.lang.reflect.Field;

import qcl.com.cafeteria.common.util.Logger;

import roboguice.fragment.RoboDialogFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseDialogFragment extends RoboDialogFragment {
    public CompositeSubscription cs = new CompositeSubscription();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Dialog mode is switched off before super.onActivityCreated, which would otherwise try to
        // attach the content view to a missing dialog.
        if (getDialog() == null) {
            Logger.e("BaseDialogFragment","BaseDialogFragment dialog gets null");
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dismiss() {
        // Exceptions from the superclass dismiss are logged and not rethrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.e("BaseDialogFragment", "dismiss error", e);
        }
    }

    public void addSubscription(Subscription subscription) {
        cs.add(subscription);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Once cs is unsubscribed, any subscription added to it later is unsubscribed at once, so
        // a re-shown instance keeps no new subscriptions.
        cs.unsubscribe();
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            Logger.e("BaseDialogFragment","onStart", e);
            setShowsDialog(false);
        }
    }

    @Override
    public void show(FragmentManager manager, String str) {
        try {
            // Sets mDismissed to false and mShownByMe to true, as DialogFragment.show would; if a
            // field is missing, the error is logged and the commit still goes ahead.
            Field f2 = DialogFragment.class.getDeclaredField("mDismissed");
            f2.setAccessible(true);
            f2.setBoolean(this, false);
            Field f3 = DialogFragment.class.getDeclaredField("mShownByMe");
            f3.setAccessible(true);
            f3.setBoolean(this, true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("BaseDialog", "reflect error");
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, str);
        // commitAllowingStateLoss does not throw after state has been saved, but the added
        // fragment can be lost when state is restored.
        ft.commitAllowingStateLoss();
    }
}
