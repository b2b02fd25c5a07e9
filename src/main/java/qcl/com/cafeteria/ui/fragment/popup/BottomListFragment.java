/*
 * Shows a titled list of items as a dialog pinned to the bottom edge of the screen at full width.
 * The factory stores the items, title and dismiss listener in fields. onCreateDialog builds the
 * styled window, onCreateView inflates the list layout, and onViewCreated wires the dismiss
 * listener and fills the RecyclerView through a SimpleItemAdapter.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.WLinearLayoutManager;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

import roboguice.inject.InjectView;

public class BottomListFragment extends BaseDialogFragment {

    @InjectView(R.id.list)
    RecyclerView itemList;

    @InjectView(R.id.title)
    TextView titleText;

    SimpleItemAdapter adapter;
    List<ItemViewModel> items;
    String title;
    /**
     * Called from onDismiss, since the dialog's own dismiss listener is taken by the fragment. It
     * may be null, since createFragment does not mark that parameter NonNull.
     */
    DialogInterface.OnDismissListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnDismissListener(dismissListener);

        // Rebuilt by the system, as after a rotation, the popup has lost its rows, whose clicks
        // belong to the screen that was torn down; it closes, and that screen can open it again.
        if (items == null) {
            dismiss();
            return;
        }
        setupList();
    }

    /**
     * Runs after view injection, so titleText and itemList are already bound. It relies on the
     * items and title that createFragment stored.
     */
    void setupList() {
        titleText.setText(title);
        // A fixed size tells the RecyclerView that adapter changes do not alter its own size. The
        // list itself takes no clicks or long clicks.
        itemList.setHasFixedSize(true);
        itemList.setLongClickable(false);
        itemList.setClickable(false);
        itemList.setLayoutManager(new WLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The host activity must be a BaseActivity, because any other host makes this cast throw
        // ClassCastException.
        adapter = new SimpleItemAdapter((BaseActivity) getActivity(), items);
        itemList.setAdapter(adapter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor(R.color.half_transparent)));
        dialog.setContentView(R.layout.fragment_bottom_list);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Bottom gravity together with MATCH_PARENT width anchors the dialog as a full-width
        // sheet. The changed attributes only take effect once they are written back with
        // setAttributes.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        return dialog;
    }

    public static BottomListFragment createFragment(@NonNull List<ItemViewModel> models, @NonNull String title, DialogInterface.OnDismissListener onCancel) {
        BottomListFragment fragment = new BottomListFragment();
        fragment.items = models;
        fragment.title = title;
        fragment.dismissListener = onCancel;
        return fragment;
    }
}
