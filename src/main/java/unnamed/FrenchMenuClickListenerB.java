/*
 * A View.OnClickListener that passes each click, with its view, to
 * FrenchMenuActivity.invokeNutritionDetail for the captured activity.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

public final class FrenchMenuClickListenerB implements View.OnClickListener {
    private final FrenchMenuActivity activity;

    private FrenchMenuClickListenerB(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(FrenchMenuActivity activity) {
        return new FrenchMenuClickListenerB(activity);
    }

    @Override
    public void onClick(View view) {FrenchMenuActivity.invokeNutritionDetail(activity,view);}
}
