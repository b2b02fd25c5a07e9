/*
 * An Action1 that sets the captured view's enabled state from each Boolean it receives. A null
 * argument throws on unboxing.
 */
package unnamed;

import android.view.View;

import rx.functions.Action1;

public final class ViewEnabledAction implements Action1 {
    private final View view;

    private ViewEnabledAction(View view) {
        this.view = view;
    }

    public static Action1 create(View view) {
        return new ViewEnabledAction(view);
    }

    @Override
    public void call(Object b) {view.setEnabled((java.lang.Boolean)b);}
}
