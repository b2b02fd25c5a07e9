/*
 * Passes the clicked view and the captured MenuActivity to MenuActivity.showNutritionDetailFor.
 */
package unnamed;

import android.view.View;

import qcl.com.cafeteria.ui.activity.MenuActivity;

public final class MenuClickListener implements View.OnClickListener {
    private final MenuActivity activity;

    private MenuClickListener(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public static View.OnClickListener create(MenuActivity menuActivity) {
        return new MenuClickListener(menuActivity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is forwarded, so one listener can serve several views.
        MenuActivity.showNutritionDetailFor(this.activity, view);
    }
}
