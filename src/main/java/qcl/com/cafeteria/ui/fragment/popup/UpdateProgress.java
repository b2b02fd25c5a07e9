/*
 * Downloads the update described by an ApiVersionInfo to the VersionManager's save path, then
 * hands the file to the installer. It shows progress in a dialog that cannot be cancelled.
 * onViewCreated starts the download as an RxJava stream of integer progress values, run on the io
 * scheduler and delivered on the main thread so the callbacks can touch views. Completion
 * dismisses and installs, and an error shows a toast and dismisses. onDestroyView unsubscribes, so
 * no callback arrives after the views are gone.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiVersionInfo;
import qcl.com.cafeteria.common.util.FileUtils;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.NetUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.dao.VersionManager;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.MyToast;

import roboguice.inject.InjectView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateProgress extends BaseDialogFragment {
    @InjectView(R.id.version)
    TextView versionText;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectView(R.id.circleProgress)
    ImageView spinnerImage;

    @Inject
    VersionManager versionManager;

    /**
     * Set only by create and not kept in the arguments, so it is null in an instance the framework
     * rebuilds.
     */
    ApiVersionInfo versionInfo;

    /**
     * Kept so onDestroyView can stop the download; it stays null when onViewCreated returned
     * early.
     */
    Subscription downloadSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_update_progress, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set on every path, before the null check, so back and outside touches cannot close the
        // dialog during the download.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        if (versionInfo == null) {
            dismiss();
            return;
        }

        versionText.setText(versionInfo.version);
        // The spinner shows from the start, before the first progress value arrives.
        spinnerImage.setVisibility(View.VISIBLE);


        // The getFileSavePath result here is the download target, and onCompleted passes the same
        // path to installApk.
        downloadSubscription = NetUtil.download(versionInfo.url, versionManager.getFileSavePath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer progress) {
                        showProgress(progress);
                    }

                    @Override
                    public void onCompleted() {
                        // Dismisses first, then hands the file at the save path to the installer.
                        dismiss();
                        FileUtils.installApk(getActivity(), versionManager.getFileSavePath());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.e("update", "update app failed", throwable);
                        // The error can arrive after the fragment is detached; then getActivity is
                        // null, and only the log runs, with no toast or dismiss.
                        if (getActivity() != null) {
                            MyToast.toastText(getActivity(), ResourceUtil.getString(R.string.update_app_failed), true);
                            dismiss();
                        }
                    }

                    /** A negative progress means the size is unknown: show the spinner instead of the bar. */
                    public void showProgress(Integer progress) {
                        Logger.i("test", "progress : " + progress);
                        // Each negative value reloads and restarts the rotate animation. A value
                        // of 0 or more sets the bar and hides the spinner with GONE, while the bar
                        // is only made INVISIBLE, so it keeps its space.
                        if (progress < 0) {
                            Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                            spinnerImage.startAnimation(rotateAnimation);

                            progressBar.setVisibility(View.INVISIBLE);
                            spinnerImage.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setProgress(progress);

                            progressBar.setVisibility(View.VISIBLE);
                            spinnerImage.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Stops the stream before the views are torn down; the null check covers the early return
        // that never subscribed.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public static UpdateProgress create(@NonNull ApiVersionInfo versionInfo) {
        UpdateProgress progress = new UpdateProgress();

        progress.versionInfo = versionInfo;

        return progress;
    }

}
