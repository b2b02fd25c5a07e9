/*
 * Touch listener bound to one RectStaticsView that forwards each event to
 * RectStaticsView.dispatchTouch and returns its boolean, which Android reads as whether the touch
 * was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import qcl.com.cafeteria.ui.RectStaticsView;

public final class RectStaticsViewTouchListener implements View.OnTouchListener {
	private final RectStaticsView owner;

	private RectStaticsViewTouchListener(RectStaticsView owner) {
		this.owner = owner;
	}

	public static View.OnTouchListener create(RectStaticsView owner) {
		return new RectStaticsViewTouchListener(owner);
	}

	@Override public boolean onTouch(View v, MotionEvent event) {
		return RectStaticsView.dispatchTouch(owner, v, event);
	}
}
