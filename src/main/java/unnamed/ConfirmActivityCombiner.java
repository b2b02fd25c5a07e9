/*
 * A stateless three-argument function shared as a single instance. It casts each argument to
 * OnTextChangeEvent and returns whatever ConfirmActivity.validateForm computes from the three
 * events, kept in argument order.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ConfirmActivity;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func3;

public final class ConfirmActivityCombiner implements Func3 {
	private static final ConfirmActivityCombiner instance = new ConfirmActivityCombiner();

	private ConfirmActivityCombiner() {
	}

	public static Func3 getInstance() {
		return instance;
	}

	@Override
	public Object call(Object t1, Object t2, Object t3) {
		return ConfirmActivity.validateForm((OnTextChangeEvent) t1, (OnTextChangeEvent) t2, (OnTextChangeEvent) t3);
	}
}
