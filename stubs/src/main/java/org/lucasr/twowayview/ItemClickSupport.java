/*
 * Stand-in for the twowayview library, which no registry here serves: delivers taps on the rows
 * of a RecyclerView to one OnItemClickListener, with only the members the app calls. Taps are
 * read from the list's touch events, so the rows' own click listeners stay as the adapter sets
 * them.
 */
package org.lucasr.twowayview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemClickSupport {

    /**
     * Told of a tap on a row: the list, the row's view, its adapter position and its item id.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View child, int position, long id);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        final GestureDetector tapDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        deliverTapAt(e.getX(), e.getY());
                        return false;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                tapDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    private void deliverTapAt(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null || onItemClickListener == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(recyclerView, child, position,
                    recyclerView.getChildItemId(child));
        }
    }

    /** Starts delivering the row taps of this list. */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
