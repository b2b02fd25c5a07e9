/*
 * Shows an account balance in a borderless popup dialog. The factory stores an optional
 * ApiBalance, and once the view is inflated each of the three text views gets either a formatted
 * money value or, when no balance was given, the same pull-failure message.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiBalance;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

public class BalanceFragment extends BaseDialogFragment {

    @InjectView(R.id.blockedBalanceText)
    TextView blockedBalanceText;

    @InjectView(R.id.totalText)
    TextView totalText;

    @InjectView(R.id.prePayText)
    TextView prePayText;

    @Nullable
    ApiBalance balance;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the layout is inflated and attached. The
        // transparent window background lets the layout draw its own shape.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.fragment_balance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setCanceledOnTouchOutside(true);

        // The factory accepts a null balance, so this branch puts the failure text in all three
        // fields instead of leaving any one blank.
        if(balance == null) {
            blockedBalanceText.setText(ResourceUtil.getString(R.string.pull_failed));
            totalText.setText(ResourceUtil.getString(R.string.pull_failed));
            prePayText.setText(ResourceUtil.getString(R.string.pull_failed));
        }
        else {
            // The pairing follows the API fields, not the view names: totalText shows realBalance
            // and prePayText shows blocked.
            blockedBalanceText.setText(FormatUtil.formatMoney(balance.blockedBalance));
            totalText.setText(FormatUtil.formatMoney(balance.realBalance));
            prePayText.setText(FormatUtil.formatMoney(balance.blocked));
        }
    }

    @Override
    public void onDestroyView() {
        // A retained dialog would otherwise be dismissed when its view is torn down on rotation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public static BalanceFragment createBalanceFragment(@Nullable ApiBalance balance) {
        BalanceFragment balanceFragment = new BalanceFragment();
        balanceFragment.balance = balance;
        // Kept across configuration changes so the stored balance survives recreation.
        balanceFragment.setRetainInstance(true);
        return balanceFragment;
    }
}
