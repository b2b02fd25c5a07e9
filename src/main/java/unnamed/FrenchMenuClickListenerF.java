/*
 * A View.OnClickListener that passes each click, with its view, to
 * FrenchMenuActivity.invokeTap4Click for the activity captured at creation.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuClickListenerF implements View.OnClickListener {
    private final FrenchMenuActivity activity;

    private FrenchMenuClickListenerF(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener that holds the given activity.
     */
    public static View.OnClickListener create(FrenchMenuActivity activity) {
        return new FrenchMenuClickListenerF(activity);
    }

    @Override
    public void onClick(View view) {FrenchMenuActivity.invokeTap4Click(activity,view);}
}
