/*
 * A View.OnClickListener that passes each click, with its view, to
 * FrenchMenuActivity.invokeTap2Click for the activity captured at creation.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuClickListenerD implements View.OnClickListener {
    private final FrenchMenuActivity activity;

    private FrenchMenuClickListenerD(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener that holds the given activity.
     */
    public static View.OnClickListener create(FrenchMenuActivity activity) {
        return new FrenchMenuClickListenerD(activity);
    }

    @Override
    public void onClick(View view) {FrenchMenuActivity.invokeTap2Click(activity,view);}
}
