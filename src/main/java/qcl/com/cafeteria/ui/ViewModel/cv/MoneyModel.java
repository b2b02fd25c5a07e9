/*
 * Shows a label next to a signed amount, for example a line of a price breakdown. The amount
 * string is formatted once in the constructor with the price currency settings, and updateView
 * only copies both strings into the row.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

import static qcl.com.cafeteria.ui.ViewModel.ItemType.setText;

public class MoneyModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_money_label;
    static List<Integer> subViewIds = null;
    public String label;
    public String amount;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(2);
            subViewIds.add(R.id.label);
            subViewIds.add(R.id.amount);
        }
        return subViewIds;
    }

    /**
     * addMinus decides whether a sign is written. With amount 500 and addMinus true the text is
     * "-" plus the formatted 500. With -500 and addMinus true, the second branch replaces it with
     * "+" plus the formatted 500. With -500 and addMinus false, it is the formatted 500 with no
     * sign.
     */
    public MoneyModel(String label,long amount,boolean addMinus){
        this.itemType = ItemType.CV_MONEY.value();
        this.label = label;
        this.amount = (addMinus?"-":"")+ CurrencyUtil.format(amount, PrefConfig.getPriceCurrencyDetail(),true,false,false);
        if(amount<0){
            this.amount = (addMinus?"+":"")+CurrencyUtil.format(-amount, PrefConfig.getPriceCurrencyDetail(),true,false,false);
        }
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        setText(holder, R.id.label, label);
        setText(holder, R.id.amount, amount);
    }
}
