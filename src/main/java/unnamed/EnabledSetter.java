/*
 * An Action1 that unboxes each emitted Boolean and applies it with setEnabled to the view given to
 * create. A null value throws NullPointerException when it is unboxed.
 */
package unnamed;

import android.view.View;

import rx.functions.Action1;

public final class EnabledSetter implements Action1 {
	private final View view;

	private EnabledSetter(View view) {
		this.view = view;
	}

	public static Action1 create(View view) {
		return new EnabledSetter(view);
	}

	@Override
	public void call(Object enabled) {
		this.view.setEnabled((Boolean) enabled);
	}
}
