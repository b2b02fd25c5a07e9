/*
 * Shows the recharge page header: the account's total balance, with a detail line below it. The
 * detail text fills the R.string.balance_detail format with the subsidy balance and then the cash
 * deposit balance, in that argument order, both formatted with the price currency settings. The
 * model has no click handling and only reads the ApiAccountBalance passed to its constructor.
 */
package qcl.com.cafeteria.ui.ViewModel.recharge;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiAccountBalance;
import qcl.com.cafeteria.api.data.CurrencyDetail;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

import static qcl.com.cafeteria.ui.ViewModel.ItemType.setText;

public class RechargeBalanceModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_recharge_balance;
    public ApiAccountBalance balance;
    static List<Integer> subViewIds=null;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(2);
            subViewIds.add(R.id.balanceText);
            subViewIds.add(R.id.detailText);
        }
        return subViewIds;
    }

    public RechargeBalanceModel(ApiAccountBalance ab) {
        this.itemType = ItemType.RECHARGE_HEADER.value();
        this.balance = ab;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        CurrencyDetail currttencyDetail = PrefConfig.getPriceCurrencyDetail();
        setText(holder, R.id.balanceText, CurrencyUtil.format(balance.totalBalance, currttencyDetail, false,false,false));
        String detailFormat = ResourceUtil.getString(R.string.balance_detail);
        // The format string must take two string arguments in this order: subsidy first, then cash
        // deposit.
        String detailText = String.format(detailFormat,CurrencyUtil.format(balance.subsidyBalance, currttencyDetail, false,false,true),CurrencyUtil.format(balance.cashDepositBalance, currttencyDetail, false,false,true));
        setText(holder, R.id.detailText,detailText);
    }
}
