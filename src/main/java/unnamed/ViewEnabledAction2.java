/*
 * Sets the captured view's enabled state from each emitted Boolean.
 */
package unnamed;

import android.view.View;

import rx.functions.Action1;

public final class ViewEnabledAction2 implements Action1 {
    private final View view;

    private ViewEnabledAction2(View view) {
        this.view = view;
    }

    public static Action1 of(View view) {
        return new ViewEnabledAction2(view);
    }

    @Override
    public void call(Object obj) {
        // A null emission throws NullPointerException when unboxed.
        this.view.setEnabled((Boolean) obj);
    }
}
