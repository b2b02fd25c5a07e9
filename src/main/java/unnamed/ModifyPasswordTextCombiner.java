/*
 * Merges two text change events into one value by passing both, with the captured activity, to
 * ModifyPasswordActivity.onInputsChanged and returning its result.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ModifyPasswordActivity;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func2;

public final class ModifyPasswordTextCombiner implements Func2 {
    private final ModifyPasswordActivity activity;

    private ModifyPasswordTextCombiner(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public static Func2 of(ModifyPasswordActivity modifyPasswordActivity) {
        return new ModifyPasswordTextCombiner(modifyPasswordActivity);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // Argument order is kept: the first event comes first, the second second.
        return ModifyPasswordActivity.onInputsChanged(this.activity, (OnTextChangeEvent) obj, (OnTextChangeEvent) obj2);
    }
}
