/*
 * Shows a titled list of item rows in a popup. createPopListFragment hands over the rows and the
 * title. onViewCreated closes the popup at once when they are missing, and otherwise builds the
 * list through setupList.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.WLinearLayoutManager;
import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

import roboguice.inject.InjectView;

public class PopListFragment extends BaseDialogFragment {

    @InjectView(R.id.list)
    RecyclerView recyclerView;

    @InjectView(R.id.title)
    TextView titleView;

    SimpleItemAdapter adapter;

    /**
     * The rows and the title are set only by the factory and are not saved, so a rebuilt fragment
     * sees them as null.
     */
    List<ItemViewModel> models;
    String title;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        // Rebuilt by the system, as after a rotation, the popup has lost its rows, whose clicks
        // belong to the screen that was torn down; it closes, and that screen can open it again.
        if (models == null) {
            dismiss();
            return;
        }
        setupList();
    }

    void setupList() {
        titleView.setText(title);
        // False tells the list that changes to its rows may change its own size.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLongClickable(false);
        recyclerView.setClickable(false);
        // Lays out the rows vertically, top to bottom, with the project's WLinearLayoutManager.
        recyclerView.setLayoutManager(new WLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter needs a BaseActivity, so the host activity must be one; any other activity
        // fails this cast with a ClassCastException.
        adapter = new SimpleItemAdapter((BaseActivity) getActivity(), models);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the caller's list reference itself, not a copy, so the adapter is built on the
     * caller's list.
     */
    public static PopListFragment createPopListFragment(@NonNull List<ItemViewModel> models, @NonNull String title) {
        PopListFragment fragment = new PopListFragment();
        fragment.models = models;
        fragment.title = title;
        return fragment;
    }
}
