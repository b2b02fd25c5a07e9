/*
 * Stand-in for the twowayview library, which no registry here serves: a RecyclerView that lays
 * its adapter's rows out with a LinearLayoutManager (vertical unless the layout gives
 * android:orientation="horizontal"), with only the members the app calls.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
            orientation = a.getInt(0, LinearLayoutManager.VERTICAL);
            a.recycle();
        }
        setLayoutManager(new LinearLayoutManager(context, orientation, false));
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
