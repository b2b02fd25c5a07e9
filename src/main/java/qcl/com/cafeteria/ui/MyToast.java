/*
 * Shows custom short toasts centered on screen, each built by inflating a layout into a new Toast.
 * The toast entry point chooses one of three forms: a success icon with the title, a failure icon
 * with the title, or a failure icon with title plus a second content line, depending on the
 * success flag and whether content is empty. toastText shows a single line with no icon and
 * centers it only on request. Every call inflates a fresh view from the given Activity and shows
 * it through the application context, so nothing is kept between calls.
 */
package qcl.com.cafeteria.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.Logger;

public class MyToast {


    /**
     * On success only the title is shown and any content is ignored. On failure, null or ""
     * content gives the single-line failure toast; anything else, even whitespace, gives the
     * two-line detail toast.
     */
    public static void toast(@NonNull Activity context, boolean success, @NonNull String title, @Nullable String content) {
        if (success) {
            toastSuccess(context, title);
        } else {
            if (content == null || content.equals("")) {
                toastFailure(context, title);
            }else{
                toastDetail(context, title, content);
            }
        }
    }

    static void toastSuccess(@NonNull Activity context, @NonNull String title) {
        // The parent is looked up among the activity's current views by R.id.toast; when that
        // lookup returns null the layout is inflated with no parent and the returned view is the
        // layout root itself.
        View layout = context.getLayoutInflater().inflate(R.layout.toast_single_line,
                (ViewGroup) context.findViewById(R.id.toast));
        // set a icon
        View image = layout.findViewById(R.id.icon);
        image.setBackgroundResource(R.drawable.icon_success);

        TextView titleView = (TextView) layout.findViewById(R.id.title);
        titleView.setText(title);

        // The toast is created on the application context while the layout comes from the
        // activity's inflater; setView must run before show so the custom layout replaces the
        // default one.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    static void toastFailure(@NonNull Activity context, @NonNull String title) {
        // toast_single_line
        View layout = context.getLayoutInflater().inflate(R.layout.toast_single_line,
                (ViewGroup) context.findViewById(R.id.toast));
        // set a icon
        View image = layout.findViewById(R.id.icon);
        image.setBackgroundResource(R.drawable.icon_failed);

        TextView titleView = (TextView) layout.findViewById(R.id.title);
        titleView.setText(title);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same steps as toastFailure but with the two-line layout, also filling R.id.content; the icon
     * is always the failed one because only the failure branch of toast reaches here.
     */
    static void toastDetail(@NonNull Activity context, @NonNull String title, @NonNull String content){
        View layout = context.getLayoutInflater().inflate(R.layout.toast_second_line,
                (ViewGroup) context.findViewById(R.id.toast));
        // set a icon
        View image = layout.findViewById(R.id.icon);
        image.setBackgroundResource(R.drawable.icon_failed);

        TextView titleView = (TextView) layout.findViewById(R.id.title);
        titleView.setText(title);

        TextView contentView = (TextView) layout.findViewById(R.id.content);
        contentView.setText(content);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Without center no gravity is set, so the Toast keeps its default position; the title is also
     * written to the log on every call.
     */
    public static void toastText(@NonNull Activity context, @NonNull String title, boolean center){
        Logger.i("Toast", "toastText "+ title);
        View layout = context.getLayoutInflater().inflate(R.layout.toast_single_line_without_icon,
                (ViewGroup) context.findViewById(R.id.toast));
        TextView titleView = (TextView) layout.findViewById(R.id.title);
        titleView.setText(title);
        Toast toast = new Toast(context.getApplicationContext());
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
