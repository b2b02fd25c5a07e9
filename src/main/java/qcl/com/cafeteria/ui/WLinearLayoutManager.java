package qcl.com.cafeteria.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for the lists in popups and list items, whose height wraps their content
 * (RecyclerView measures wrap_content through the layout manager's auto-measure).
 */
public class WLinearLayoutManager extends LinearLayoutManager {

    public WLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
