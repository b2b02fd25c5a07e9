/*
 * Drives a grid of six recharge amount cells for the pay type currently chosen. updateView fills
 * up to five cells with preset values from that pay type's RechargeSupports, turns the next cell
 * into a free text input and hides the rest. A preset click runs selectButton, then hideKey, then
 * onItemChange. Typed input goes through amountWatcher. Both paths set selectedId, value and
 * tipText, and the tip comes from buildTipMessage, which checks the pay type's limits. hideKey and
 * the inherited onItemChange must be set before the user interacts. changPayType and clearValue
 * only set flags, and the next updateView applies them. inputValid tells callers whether value can
 * be submitted.
 */
package qcl.com.cafeteria.ui.ViewModel.recharge;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiAccountBalance;
import qcl.com.cafeteria.api.data.CurrencyDetail;
import qcl.com.cafeteria.api.data.RechargeSupports;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

import static qcl.com.cafeteria.ui.ViewModel.ItemType.getViewFromMap;
import static qcl.com.cafeteria.ui.ViewModel.ItemType.setText;
import static qcl.com.cafeteria.ui.ViewModel.ItemType.setVisibility;

public class AmountListModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_recharge_amount_list;
    static List<Integer> subViewIds = null;
    /**
     * Index i in this array is cell i of the grid. The input cell sits at the index equal to the
     * number of presets.
     */
    private static final int[] buttonIds = new int[]{
            R.id.button1,
            R.id.button2,
            R.id.button3,
            R.id.button4,
            R.id.button5,
            R.id.button6
    };
    public List<Integer> amountList = new ArrayList<>();
    public ApiAccountBalance balance;
    public String payType;
    public View.OnClickListener hideKey;
    /**
     * Set by clearValue and changPayType; the next updateView clears the selection, value and
     * typed text, then resets this flag.
     */
    boolean needReset = true;
    int editFieldId;
    OnItemClick buttonClickListener;
    /**
     * One slot per cell. Preset mode removes a cell's key listener, and this keeps it so input
     * mode can give it back.
     */
    private KeyListener[] savedKeyListeners = {null, null, null, null, null, null};
    /**
     * Set after typing so the rebind that follows puts focus back in the input cell; a preset
     * click clears it.
     */
    boolean pendingFocus;

    /**
     * View id of the chosen cell, or 0 for none. When it equals editFieldId, the typed input is
     * the chosen amount.
     */
    int selectedId = 0;
    /**
     * Amount chosen: a preset value, or the typed text converted to cents.
     */
    public int value = 0;
    String tipText = "";

    /**
     * Clearing the number input only resets value at once; the typed text and selection are
     * cleared when updateView next sees needReset. The tip is emptied in both cases because the
     * limits belong to the old pay type.
     */
    public void changPayType(String payType, boolean clearNumberInput) {
        if (clearNumberInput) {
            clearValue();
            value = 0;
        }
        this.payType = payType;
        tipText = "";
    }

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(5);
            subViewIds.add(R.id.button1);
            subViewIds.add(R.id.button2);
            subViewIds.add(R.id.button3);
            subViewIds.add(R.id.button4);
            subViewIds.add(R.id.button5);
            subViewIds.add(R.id.button6);
            subViewIds.add(R.id.row2);
            subViewIds.add(R.id.tip);
        }
        return subViewIds;
    }

    /**
     * Linear search by payType over the balance's supports, repeated on each call. It throws when
     * no entry matches, so payType must be one that the balance offers.
     */
    RechargeSupports getRechargeSupports() {
        for (RechargeSupports i : balance.rechargeSupports) {
            if (i.payType.equals(payType)) {
                return i;
            }
        }
        throw new RuntimeException("没有找到指定的支付类型");
    }

    public AmountListModel(@NonNull ApiAccountBalance balance, String payType) {
        this.payType = payType;
        this.itemType = ItemType.RECHARGE_AMOUNT_LIST.value();
        this.balance = balance;
        // Selects the cell first so value and tipText are current before onItemChange asks for a
        // redraw.
        buttonClickListener = new OnItemClick(this) {
            @Override
            public void onClick(View view) {
                selectButton(view);
                hideKey.onClick(view);
                onItemChange.onItemChange(modelID);
            }
        };
    }

    public void clearValue() {
        needReset = true;
    }


    /**
     * Follows the InputFilter contract: null keeps the edit and "" drops the inserted text. Typing
     * "." into an empty field becomes "0.". Once the text has two digits after the dot, as in
     * "12.34", any further insertion is dropped, even before the dot. Deletions still go through
     * because their source is already empty. "12." splits into one part and is accepted.
     */
    private static CharSequence filterDecimalInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest.length() == 0 && source.equals(".")) {
            return ("0.");
        }
        String[] splitArray = dest.toString().split("\\.");
        if (splitArray.length > 1) {
            String dotValue = splitArray[1];
            int diff = dotValue.length() - 2;
            if (diff == 0) {
                return "";
            }
        }
        return null;
    }

    /**
     * Only preset cells have this as their click or focus handler, so the id maps straight to a
     * preset index. An id that matches none leaves value unchanged.
     */
    void selectButton(View view) {
        selectedId = view.getId();
        if (selectedId == R.id.button1) {
            value = amountList.get(0);
        } else if (selectedId == R.id.button2) {
            value = amountList.get(1);
        } else if (selectedId == R.id.button3) {
            value = amountList.get(2);
        } else if (selectedId == R.id.button4) {
            value = amountList.get(3);
        } else if (selectedId == R.id.button5) {
            value = amountList.get(4);
        } else if (selectedId == R.id.button6) {
            value = amountList.get(5);
        }
        pendingFocus=false;
        tipText = buildTipMessage(value);
    }

    /**
     * Each limit that is zero or negative counts as no limit. For example, with accountMaxAllowed
     * 10000, totalBalance 9500 and amount 1000, the total 10500 is above the cap, so the preset
     * cell is disabled.
     */
    boolean isAmountAllowed(int amount) {
        return (getRechargeSupports().accountMaxAllowed <= 0 ||
                getRechargeSupports().accountMaxAllowed >= balance.totalBalance + amount) && (
                getRechargeSupports().accountCashMaxAllowed <= 0 ||
                        getRechargeSupports().accountCashMaxAllowed >= balance.cashDepositBalance + amount) && (
                getRechargeSupports().maxAllowedValue <= 0 ||
                        getRechargeSupports().maxAllowedValue >= amount) && (
                getRechargeSupports().minAllowedValue <= 0 ||
                        getRechargeSupports().minAllowedValue <= amount);
    }

    /**
     * Returns at most one tip, checked in this order: total account cap, per-recharge maximum,
     * cash deposit cap, minimum. It returns "" when all pass. Remaining room is clamped at 0.
     */
    String buildTipMessage(int amount) {
        CurrencyDetail currttencyDetail = PrefConfig.getPriceCurrencyDetail();
        String tipText = "";
        if (getRechargeSupports().accountMaxAllowed > 0 && getRechargeSupports().accountMaxAllowed < balance.totalBalance + amount) {
            tipText = "账户余额不得大于" + CurrencyUtil.format(getRechargeSupports().accountMaxAllowed, currttencyDetail, false, false, true) + "，当前最高可充值" + CurrencyUtil.format(((getRechargeSupports().accountMaxAllowed - balance.totalBalance) > 0 ? (getRechargeSupports().accountMaxAllowed - balance.totalBalance) : 0.0), currttencyDetail, false, false, true);
        } else {
            if (getRechargeSupports().maxAllowedValue > 0 && getRechargeSupports().maxAllowedValue < amount) {
                int _maxAllowedValue = getRechargeSupports().maxAllowedValue;
                // The per-recharge maximum shown is lowered to the remaining cash room when that
                // is smaller. For example, maxAllowedValue 5000, accountCashMaxAllowed 8000 and
                // cashDepositBalance 6000 show 2000.
                if (getRechargeSupports().accountCashMaxAllowed > 0 && _maxAllowedValue > (getRechargeSupports().accountCashMaxAllowed - balance.cashDepositBalance)) {
                    _maxAllowedValue = ((getRechargeSupports().accountCashMaxAllowed - balance.cashDepositBalance) > 0 ? (getRechargeSupports().accountCashMaxAllowed - balance.cashDepositBalance) : 0);
                }
                tipText = "当前最高可充值" + CurrencyUtil.format(_maxAllowedValue, currttencyDetail, false, false, true);
            } else {
                if (getRechargeSupports().accountCashMaxAllowed > 0 && getRechargeSupports().accountCashMaxAllowed < balance.cashDepositBalance + amount) {
                    tipText = "当前最高可充值" + CurrencyUtil.format((((getRechargeSupports().accountCashMaxAllowed
                            - balance.cashDepositBalance)) > 0 ? (getRechargeSupports().accountCashMaxAllowed - balance.cashDepositBalance) : 0.0), currttencyDetail, false, false, true);
                } else {
                    if (getRechargeSupports().minAllowedValue > 0 && getRechargeSupports().minAllowedValue > amount) {
                        tipText = "最低充值" + CurrencyUtil.format(getRechargeSupports().minAllowedValue, currttencyDetail, false, false, true);
                    }
                }
            }
        }
        return tipText;
    }

    private void bindButton(EditText button, int index, int mode, String amountString) {
        // Only a non-null listener is saved, so binding a cell as a preset, which nulls its
        // listener, never overwrites the one saved for input mode.
        if(button.getKeyListener()!=null){
            savedKeyListeners[index] = button.getKeyListener();
        }
        // A touched preset cell takes no focus, so the touch is a click; the input cell takes focus.
        button.setFocusableInTouchMode(mode == 2);
        // Every mode sets the properties it relies on, because a cell's mode can change between
        // binds when the preset count changes.
        switch (mode){
            case 1:
                button.setVisibility(View.VISIBLE);
                button.setText(amountString);
                button.setOnClickListener(buttonClickListener);
                button.setSelected(selectedId == button.getId());
                // The cell stays visible but disabled when its preset would break a limit, so it
                // cannot be picked.
                button.setEnabled(isAmountAllowed(amountList.get(index)));
                button.setKeyListener(null);
                // The listener passes every focus change to performClick, which clicks whatever
                // the value of hasFocus.
                button.setOnFocusChangeListener((v, hasFocus) -> performClick(v, hasFocus));
                // Removes the decimal filter left from a bind in which this cell was the input.
                button.setFilters(new InputFilter[0]);
                break;
            case 2:
                button.setOnClickListener(null);
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                button.setOnFocusChangeListener(null);
                button.setSelected(selectedId == button.getId());
                button.setKeyListener(savedKeyListeners[index]);
                // updateView removes this watcher from the previous input cell before any bind, so
                // repeated rebinds do not stack copies on the same field.
                button.addTextChangedListener(amountWatcher);
                button.setFilters(new InputFilter[]{
                        amountFilter
                });
                if(pendingFocus){
                    button.requestFocus();
                }
                break;
            case 3:
                button.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * mode
     * 1: 固定按钮模式
     * 2.输入框模式
     * 3：不可见模式
     *
     * @param holder
     */
    @Override
    public void updateView(SimpleItemHolder holder) {
        amountList.clear();
        // At most five presets are taken, so at least one of the six cells is always left for
        // input.
        amountList.addAll(getRechargeSupports().popularValues.subList(0, getRechargeSupports().popularValues.size() <= 5 ? getRechargeSupports().popularValues.size() : 5));
        // The second row is needed only when presets plus the input cell exceed three. With 2
        // presets, 3 cells are used and the row is GONE; with 3 presets it is shown.
        setVisibility(holder, R.id.row2, amountList.size() + 1 > 3 ? View.VISIBLE : View.GONE);
        // Removed before editFieldId is recomputed, since the input cell can move when the preset
        // count changes.
        if(editFieldId!=0) {
            ((EditText) getViewFromMap(holder, editFieldId)).removeTextChangedListener(amountWatcher);
        }
        updateEditFieldId();
        if (needReset) {
            selectedId = 0;
            value = 0;
            ((EditText) getViewFromMap(holder, editFieldId)).setText("");
            needReset = false;
        }
        // Typed text is cleared whenever a preset is chosen or nothing is, so it never shows next
        // to a selected preset.
        if (selectedId != editFieldId) {
            ((EditText) getViewFromMap(holder, editFieldId)).setText("");
        }
        CurrencyDetail currttencyDetail = PrefConfig.getPriceCurrencyDetail();
        // The detail's digit is set to 0 before the preset labels are formatted.
        currttencyDetail.digit=0;

        for(int i=0;i<6;i++){
            EditText button = (EditText)getViewFromMap(holder,buttonIds[i]);
            int mode =getButtonMode(i);
            String amountString = formatAmountAt(i,currttencyDetail);
            bindButton(button,i,mode,amountString);
        }


        // GONE rather than empty text, so the tip takes no space when there is nothing to warn
        // about.
        if (StringUtil.isEmpty(tipText)) {
            setVisibility(holder, R.id.tip, View.GONE);
        } else {
            setText(holder, R.id.tip, tipText);
            setVisibility(holder, R.id.tip, View.VISIBLE);
        }
    }

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String input = editable.toString();
            // Unparsable text, including an empty field, leaves v at 0, so value becomes 0 and
            // inputValid fails.
            double v = 0.0d;
            try {
                v = Double.parseDouble(input);
            } catch (Exception e) {
            }
            // Typing makes the input cell the chosen one, replacing any preset selection.
            selectedId = editFieldId;
            // Converts yuan to cents, rounding to the nearest cent. For example "12.34" becomes
            // 1234; unparsable text gives 0.
            value = (int) Math.round(v * 100);
            tipText = buildTipMessage(value);
            onItemChange.onItemChange(modelID);
            // Skipped while a reset is pending so the clearing rebind does not pull focus into the
            // emptied field.
            if(!needReset) {
                pendingFocus = true;
            }
        }
    };

    /**
     * Valid only for a positive amount with no limit tip. For example, 0 after a reset or an
     * amount over the cap both fail.
     */
    public boolean inputValid() {
        return value > 0 && StringUtil.isEmpty(tipText);
    }

    InputFilter amountFilter = (source, start, end, dest, dstart, dend) -> filterDecimalInput(source, start, end, dest, dstart, dend);


    /**
     * Any exception thrown from the click chain is printed and not passed on to the focus callback
     * that called this.
     */
    private void performClick(View view, boolean selected) {
        try {
            buttonClickListener.onClick(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateEditFieldId() {
        // For example, 3 presets make button4 the input cell. Since at most five presets are kept,
        // the index stays inside the six ids.
        editFieldId = buttonIds[amountList.size()];
    }

    private int getButtonMode(int index){
        // With 3 presets, indices 0 to 2 give mode 1, index 3 gives mode 2, and indices 4 and 5
        // give mode 3.
        return (index < amountList.size()) ? 1 : (index == amountList.size() ? 2 : 3);
    }

    private String formatAmountAt(int index,CurrencyDetail detail){
        return (index<amountList.size())?CurrencyUtil.format(amountList.get(index),detail,false,false,true):"";
    }

    /**
     * Static entry point that applies the same rules as the private filter used by amountFilter.
     */
    public static CharSequence filterAmountInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return filterDecimalInput(source, start, end, dest, dstart, dend);
    }

    public static void performClickOn(AmountListModel model, View view, boolean selected) {
        model.performClick(view, selected);
    }
}
