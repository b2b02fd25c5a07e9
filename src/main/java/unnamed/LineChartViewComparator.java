/*
 * One shared raw Comparator that orders DayAbsorbed items through LineChartView.compareByDate;
 * both arguments are cast, so any other element type raises ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import qcl.com.cafeteria.api.data.DayAbsorbed;
import qcl.com.cafeteria.ui.LineChartView;

public final class LineChartViewComparator implements Comparator {
	private static final LineChartViewComparator INSTANCE = new LineChartViewComparator();

	private LineChartViewComparator() {
	}

	public static Comparator instance() {
		return INSTANCE;
	}

	@Override public int compare(Object o, Object o2) {
		return LineChartView.compareByDate((DayAbsorbed) o, (DayAbsorbed) o2);
	}
}
