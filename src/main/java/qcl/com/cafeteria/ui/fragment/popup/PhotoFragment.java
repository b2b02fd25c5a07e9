package qcl.com.cafeteria.ui.fragment.popup;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.ui.BaseDialogFragment;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.subjects.PublishSubject;

import unnamed.PhotoClickListenerA;
import unnamed.PhotoClickListenerB;

/**
 * Popup for changing the user's photo. The photo button opens the system picker from the host
 * activity, which must pass its result to dealWithActivityResult; the picked path is stored and
 * then sent through getPicObservable.
 */
public class PhotoFragment extends BaseDialogFragment {

    /**
     * Distinct from the codes in RequestCode.
     */
    public static final int REQ_PICK_PHOTO = 102;

    private static final String PIC_PATH = "pic_path";

    @InjectView(R.id.photo)
    View photoView;

    @InjectView(R.id.cancel)
    View cancelView;

    PublishSubject<String> picSubject = PublishSubject.create();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);

        photoView.setOnClickListener(PhotoClickListenerA.create(this));
        cancelView.setOnClickListener(PhotoClickListenerB.create(this));
    }

    /**
     * Started from the activity, not the fragment, so the result reaches the activity with this
     * request code unchanged. The popup closes at once.
     */
    private void onPhotoClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(intent, REQ_PICK_PHOTO);
        dismiss();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Called by the host activity with an OK result. The popup is already closed by now, so the
     * application context is used.
     */
    public void dealWithActivityResult(int requestCode, Intent data) {
        if (requestCode != REQ_PICK_PHOTO || data == null || data.getData() == null) {
            return;
        }
        String path = queryPath(data.getData());
        Logger.i("PhotoFragment", "picked: " + path);
        if (path != null) {
            CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE)
                    .edit().putString(PIC_PATH, path).commit();
            picSubject.onNext(path);
        }
    }

    private static String queryPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = CafeteriaApplication.getInstance().getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public Observable<String> getPicObservable() {
        return picSubject;
    }

    /**
     * The stored path of the last picked photo, or null when none was picked.
     */
    public static String getPicPath(Context context) {
        return context.getSharedPreferences("preconfig", Context.MODE_PRIVATE).getString(PIC_PATH, null);
    }

    public static PhotoFragment createPhotoFragment() {
        return new PhotoFragment();
    }

    // Entry points for the click listener classes, which cannot reach the private handlers
    public static void handlePhotoClick(PhotoFragment fragment, View view) {
        fragment.onPhotoClick(view);
    }

    public static void handleDismissClick(PhotoFragment fragment, View view) {
        fragment.onDismissClick(view);
    }
}
