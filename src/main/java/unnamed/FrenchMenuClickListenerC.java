/*
 * A View.OnClickListener that passes each click, with its view, to
 * FrenchMenuActivity.invokeTap1Click for the activity captured at creation.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuClickListenerC implements View.OnClickListener {
    private final FrenchMenuActivity activity;

    private FrenchMenuClickListenerC(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener that holds the given activity.
     */
    public static View.OnClickListener create(FrenchMenuActivity activity) {
        return new FrenchMenuClickListenerC(activity);
    }

    @Override
    public void onClick(View view) {FrenchMenuActivity.invokeTap1Click(activity,view);}
}
