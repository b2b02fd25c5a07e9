/*
 * A View.OnClickListener that passes each click, with its view, to
 * FrenchMenuActivity.invokeTap3Click for the activity captured at creation.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuClickListenerE implements View.OnClickListener {
    private final FrenchMenuActivity activity;

    private FrenchMenuClickListenerE(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener that holds the given activity.
     */
    public static View.OnClickListener create(FrenchMenuActivity activity) {
        return new FrenchMenuClickListenerE(activity);
    }

    @Override
    public void onClick(View view) {FrenchMenuActivity.invokeTap3Click(activity,view);}
}
