/*
 * Shows a prompt about a new app version and routes the user's choice. Confirm opens the
 * UpdateProgress download dialog. The cancel button either exits the app or records the version as
 * ignored on the shared VersionManager, and forceUpdate decides which. forceUpdate also decides
 * whether back or an outside touch can close the dialog. Both view callbacks dismiss instead of
 * filling the view when versionInfo is null.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.inject.Inject;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiVersionInfo;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.VersionManager;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

public class UpdateDialog extends BaseDialogFragment{
    @InjectView(R.id.version)
    TextView versionText;

    @InjectView(R.id.content)
    TextView contentText;

    @InjectView(R.id.cancel)
    TextView cancelButton;

    @InjectView(R.id.confirm)
    TextView confirmButton;

    @Inject
    VersionManager versionManager;

    /**
     * Set only by create and never saved in the fragment arguments, so an instance the framework
     * rebuilds has null here, which is the case both lifecycle methods guard against.
     */
    volatile ApiVersionInfo versionInfo;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view;

        if (versionInfo == null) {
            Logger.w("UpdateDialog", "versionInfo how can be null");
            dismiss();
            setShowsDialog(false);

            // Inflates the same layout as the normal branch, so onViewCreated still runs and
            // repeats its own null check.
            view = inflater.inflate(R.layout.fragment_update, container, false);
        } else {
            // With forceUpdate true, neither cancel nor an outside touch closes the dialog; with
            // false, both do.
            getDialog().setCancelable(!versionInfo.forceUpdate);
            getDialog().setCanceledOnTouchOutside(!versionInfo.forceUpdate);
            // Consumes the back key so it cannot close the dialog
            if (versionInfo.forceUpdate) {
                getDialog().setOnKeyListener(UpdateDialog::isBackKey);
            }

            view = inflater.inflate(R.layout.fragment_update, container, false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (versionInfo == null) {
            Logger.w("UpdateDialog", "onViewCreated versionInfo how can be null");
            dismiss();
            setShowsDialog(false);
        } else {
            versionText.setText(versionInfo.version);

            if (versionInfo.forceUpdate) {
                cancelButton.setText(ResourceUtil.getString(R.string.exit_app));
                cancelButton.setOnClickListener(this::exitApp);
            } else {
                cancelButton.setText(ResourceUtil.getString(R.string.ignore_version));
                cancelButton.setOnClickListener(this::ignoreVersion);
            }

            contentText.setText(versionInfo.document);

            confirmButton.setOnClickListener(this::startUpdate);
        }
    }

    private void exitApp(View view) {
        dismiss();
        CafeteriaApplication.getInstance().exitApp();
    }

    /**
     * Returns true for every back key event, down and up alike, marking it handled; any other key
     * returns false and is handled normally.
     */
    private static boolean isBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return KeyEvent.KEYCODE_BACK == i;
    }

    public static boolean handleKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return isBackKey(dialogInterface, i, keyEvent);
    }

    private void ignoreVersion(View view) {
        dismiss();

        // The dialog is already dismissed here; the choice is only recorded on the injected
        // VersionManager and never read back in this class.
        versionManager.ignoreVersion = true;
    }

    private void startUpdate(View view) {
        // The progress dialog is shown before this one is dismissed, so getFragmentManager is read
        // while this fragment is still attached; the same versionInfo is handed on.
        UpdateProgress.create(versionInfo).show(getFragmentManager(), "update_progress");
        dismiss();
    }

    /**
     * This is the only place versionInfo is set, so an instance built with the constructor
     * dismisses itself as soon as its view is created.
     */
    public static UpdateDialog create(@NonNull ApiVersionInfo versionInfo) {
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.versionInfo = versionInfo;
        return updateDialog;
    }
}
