/*
 * Stand-in for the twowayview library, which no registry here serves: a RecyclerView that lays
 * its adapter's rows out with a LinearLayoutManager (vertical unless the layout gives
 * android:orientation="horizontal"), or with a GridLayoutManager when the layout gives
 * app:twowayview_numColumns (as the library's grid layout manager takes it), with only the members
 * the app calls.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context) {
        this(context, null);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int orientation = LinearLayoutManager.VERTICAL;
        int columns = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
            orientation = a.getInt(0, LinearLayoutManager.VERTICAL);
            a.recycle();
            // The attribute is the app's own (values/attrs_twowayview.xml), so it is looked up by name.
            int numColumns = context.getResources().getIdentifier("twowayview_numColumns", "attr", context.getPackageName());
            if (numColumns != 0) {
                a = context.obtainStyledAttributes(attrs, new int[]{numColumns});
                columns = a.getInt(0, 0);
                a.recycle();
            }
        }
        setLayoutManager(columns > 0 ? new GridLayoutManager(context, columns, orientation, false)
                : new LinearLayoutManager(context, orientation, false));
    }

    /**
     * Adapter position of the first row on screen, or {@link RecyclerView#NO_POSITION} when none
     * is shown.
     */
    public int getFirstVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return NO_POSITION;
    }
}
