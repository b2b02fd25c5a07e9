/*
 * Shows the dishes picked so far in a popup, with their count, total price and a pay button. The
 * caller supplies the rows, a subject that pushes count and total updates, a subject for pay
 * events, and a starting count and total. onCountChange paints each update and drops rows whose
 * count fell to zero, and a count of zero closes the popup. Pay emits on the pay subject and then
 * closes.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.widget.TwoWayView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.CurrencyUtil;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SelectedDishItemModel;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

import roboguice.inject.InjectView;

import rx.subjects.PublishSubject;

import unnamed.SelectedDishClickListenerA;
import unnamed.SelectedDishPairAction;
import unnamed.SelectedDishPayClickListener;

public class SelectedDishFragment extends BaseDialogFragment {

    @InjectView(R.id.basket)
    ImageView basketImage;

    @InjectView(R.id.closeImage)
    ImageView closeImage;

    @InjectView(R.id.selectedItemList)
    TwoWayView itemListView;

    @InjectView(R.id.empty)
    RelativeLayout emptyView;

    @InjectView(R.id.selectItemCount)
    TextView countView;

    @InjectView(R.id.payButton)
    View payButton;

    @InjectView(R.id.totalPrice)
    TextView totalPriceView;


    SimpleItemAdapter adapter;

    /**
     * Each pair carries the item count as first and the total price as second. Both are shown as
     * they are, not added to earlier values.
     */
    PublishSubject<Pair<Integer, Integer>> countChangeSubject;

    PublishSubject paySubject;

    /**
     * 初始化数据
     */
    Pair<Integer, Integer> initialCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style. It has to be set here in onCreate, before the dialog
        // is built, for the translucent theme to apply.
        setStyle(0, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_selected_dish, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);

        // Rebuilt by the system, as after a rotation, the popup has lost its list and subjects,
        // which belong to the screen that was torn down; it closes, and that screen can open it
        // again.
        if (adapter == null) {
            dismiss();
            return;
        }
        // One listener closes the popup from the close image, the empty-state area and the basket
        // image.
        View.OnClickListener dismiss = SelectedDishClickListenerA.create(this);
        closeImage.setOnClickListener(dismiss);
        emptyView.setOnClickListener(dismiss);
        basketImage.setOnClickListener(dismiss);

        itemListView.setAdapter(adapter);
        // A PublishSubject only delivers values sent after subscribing, so updates sent before
        // this point are missed; the initialCount call below paints the starting state.
        addSubscription(countChangeSubject.asObservable().subscribe(SelectedDishPairAction.create(this)));
        payButton.setOnClickListener(SelectedDishPayClickListener.create(this));
        onCountChange(initialCount);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onPayClick(View v) {
        emitPayEvent();
    }

    private void emitPayEvent() {
        // Subscribers receive null as the event value, and the popup then closes.
        paySubject.onNext(null);
        dismiss();
    }

    public void onCountChange(Pair<Integer, Integer> deltaValue) {
        // For example, a pair of (3, 2500) shows "3" and 2500 formatted through CurrencyUtil,
        // while a pair of (0, 0) closes the popup without touching the views.
        if (deltaValue.first == 0) {
            dismiss();
        } else {
            countView.setText("" + String.valueOf(deltaValue.first));
            totalPriceView.setText(CurrencyUtil.format(deltaValue.second, PrefConfig.getPriceCurrencyDetail(), false, false, true));
            // Rows are collected first and removed after the loop, because removing inside the
            // for-each loop would invalidate its iterator. Only SelectedDishItemModel rows are
            // checked, and other row types stay.
            List<ItemViewModel> toBeRemoved = new ArrayList<>();
            for (ItemViewModel model : adapter.getModelList()) {
                if (model instanceof SelectedDishItemModel) {
                    if (((SelectedDishItemModel) model).detail.count == 0) {
                        toBeRemoved.add(model);
                    }
                }
            }
            if (toBeRemoved.size() > 0) {
                adapter.getModelList().removeAll(toBeRemoved);
            }
            // Refreshes the list even when no row was removed, so changed counts on the remaining
            // rows show.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created here from context and data, which is why onViewCreated treats a null
     * adapter as a rebuilt popup. initValue is painted once the view exists.
     */
    public static SelectedDishFragment createSelectedDishFragment(BaseActivity context, List<ItemViewModel> data, @NonNull PublishSubject<Pair<Integer, Integer>> countChange, @NonNull PublishSubject payEventSubject, @NonNull Pair<Integer, Integer> initValue) {
        SelectedDishFragment fragment = new SelectedDishFragment();
        fragment.adapter = new SimpleItemAdapter(context, data);
        fragment.countChangeSubject = countChange;
        fragment.paySubject = payEventSubject;
        fragment.initialCount = initValue;
        return fragment;
    }

    // Entry points for the listener classes, which cannot reach the private handlers
    public static void performCountChange(SelectedDishFragment fragment, Pair pair) {
        fragment.onCountChange(pair);
    }

    public static void performCloseClick(SelectedDishFragment fragment, View view) {
        fragment.onCloseClick(view);
    }

    public static void performPayClick(SelectedDishFragment fragment, View view) {
        fragment.onPayClick(view);
    }

}
