/*
 * One shared raw Comparator that casts both arguments to Pair and orders them by
 * CircleNutritionalView.compareByWeight. A non-Pair argument raises ClassCastException, so use it
 * only on collections of Pair.
 */
package unnamed;

import android.util.Pair;

import java.util.Comparator;

import qcl.com.cafeteria.ui.CircleNutritionalView;

public final class CircleNutritionalViewComparator implements Comparator {
	private static final CircleNutritionalViewComparator INSTANCE = new CircleNutritionalViewComparator();

	private CircleNutritionalViewComparator() {
	}

	public static Comparator instance() {
		return INSTANCE;
	}

	@Override public int compare(Object o, Object o2) {
		return CircleNutritionalView.compareByWeight((Pair) o, (Pair) o2);
	}
}
