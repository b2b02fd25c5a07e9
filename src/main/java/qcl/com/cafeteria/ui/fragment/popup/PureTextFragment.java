/*
 * Shows one piece of help text in a borderless dialog. The text comes from createPureTextFragment,
 * which sets both the content field and the arguments. onViewCreated falls back to the arguments
 * when the field is null, as after the framework recreates the fragment. Confirm or a touch
 * outside closes it.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

/**
 * Popup that only shows a help text; the confirm button or a touch outside closes it.
 */
public class PureTextFragment extends BaseDialogFragment {

    @InjectView(R.id.contentText)
    TextView contentView;

    @InjectView(R.id.confirm)
    TextView confirmView;

    /**
     * Set only by the factory; after recreation it starts null until onViewCreated reads the
     * arguments.
     */
    String content;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the view is returned, since Android refuses window features once content
        // is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window so only the layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_pure_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);

        // The null check on getArguments keeps a fragment built without the factory from crashing
        // here.
        if (content == null && getArguments() != null) {
            content = getArguments().getString("content");
        }
        contentView.setText(content);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    /**
     * The text is kept in the arguments Bundle so it survives recreation; each instance must be built here.
     */
    public static PureTextFragment createPureTextFragment(@NonNull String text) {
        PureTextFragment fragment = new PureTextFragment();
        fragment.content = text;
        Bundle args = new Bundle();
        args.putString("content", text);
        fragment.setArguments(args);
        return fragment;
    }
}
