/*
 * A View.OnClickListener that forwards each click, with the clicked view, to
 * FrenchMenuActivity.invokeCommitOrder for the captured activity.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuClickListenerA implements View.OnClickListener {
    private final FrenchMenuActivity activity;

    private FrenchMenuClickListenerA(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(FrenchMenuActivity activity) {
        return new FrenchMenuClickListenerA(activity);
    }

    @Override
    public void onClick(View view) {FrenchMenuActivity.invokeCommitOrder(activity,view);}
}
