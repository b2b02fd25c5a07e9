/*
 * Shows a popup that breaks down a meal's nutrients dish by dish. A bar view lists the nutrients
 * of the NutritionalData, and picking one there reloads a circle view with each dish's share of
 * that nutrient. Calories show first. The data is kept both in a field and, as JSON, in the
 * fragment's arguments, so a popup rebuilt by the system can still draw itself.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDish;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.CircleNutritionalView;
import qcl.com.cafeteria.ui.NutritionalData;
import qcl.com.cafeteria.ui.RectStaticsView;

import roboguice.inject.InjectView;

import unnamed.NutritionalDetailClickListener;
import unnamed.NutritionalDetailIntAction;

/**
 * @description 营养成分的详细信息
 **/
public class NutritionalDetailFragment extends BaseDialogFragment {

    @InjectView(R.id.rectView)
    RectStaticsView rectView;

    @InjectView(R.id.circleView)
    CircleNutritionalView circleView;

    @InjectView(R.id.close)
    ImageView closeButton;

    /**
     * Must be supplied through createNutritionalDetails before the fragment is shown, which also
     * keeps it in the arguments for a rebuilt fragment; every detail page reads from it.
     */
    @NonNull
    NutritionalData nutritionalData;

    /**
     * Reused for every page: loadDetail clears it, and one collect method refills it with one name
     * and amount per dish.
     */
    private List<Pair<String, Integer>> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_nutritions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        closeButton.setOnClickListener(NutritionalDetailClickListener.create(this));
        // Null only when the system rebuilt the fragment without the factory. The JSON that
        // createNutritionalDetails stored under "data" is then decoded with the same shared Gson
        // instance.
        if (nutritionalData == null) {
            nutritionalData = BaseActivity.gson.fromJson(getArguments().getString("data"), NutritionalData.class);
        }

        rectView.setData(nutritionalData);
        // Selections emitted by the bar view go to an action built around this fragment, and
        // addSubscription registers that subscription with the base class.
        addSubscription(rectView.getSelectNutritionObservable().subscribe(NutritionalDetailIntAction.create(this)));
        loadDetail(0);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Positions 0 to 4 pick calories, protein, fat, dietary fiber and carbohydrates, in the order
     * of the switch. Any other position leaves items empty and the unit and title as empty
     * strings, and passes them that way to the circle view.
     */
    private void loadDetail(int position) {
        String title = "";
        String unit = "";
        items.clear();
        switch (position) {
            case 0:
                collectCalories();
                unit = nutritionalData.standard.calorie.unit;
                title = ResourceUtil.getString(R.string.calories);
                break;
            case 1:
                collectProtein();
                unit = nutritionalData.standard.protein.unit;
                title = ResourceUtil.getString(R.string.protein);
                break;
            case 2:
                collectFat();
                unit = nutritionalData.standard.fat.unit;
                title = ResourceUtil.getString(R.string.fat);
                break;
            case 3:
                collectDietaryFiber();
                unit = nutritionalData.standard.dietaryFiber.unit;
                title = ResourceUtil.getString(R.string.dietary_fiber);
                break;
            case 4:
                collectCarbohydrates();
                unit = nutritionalData.standard.carbohydrates.unit;
                title = ResourceUtil.getString(R.string.carbohydrates);
                break;
        }
        circleView.setNutritionalDetail(items, unit, title);
        // Fades the circle view in from 20% to full opacity over 500 ms each time a page loads.
        ObjectAnimator.ofFloat(circleView, "alpha", 0.2f, 1).setDuration(500).start();
    }

    /**
     * A dish's amount is its per-dish value times its count, so a dish with 120 calories ordered
     * twice adds the pair (its name, 240). Dishes with the same name stay separate entries, and an
     * empty dish list leaves items empty.
     */
    private void collectCalories() {
        for (ApiDish menuDish : nutritionalData.menuDishes) {
            items.add(new Pair<>(menuDish.itemName, menuDish.nutrition.calorie * menuDish.count));
        }
    }

    /**
     * The same per-dish product as collectCalories, using the carbohydrates value.
     */
    private void collectCarbohydrates() {
        for (ApiDish menuDish : nutritionalData.menuDishes) {
            items.add(new Pair<>(menuDish.itemName, menuDish.nutrition.carbohydrates * menuDish.count));
        }
    }

    private void collectFat() {
        for (ApiDish menuDish : nutritionalData.menuDishes) {
            items.add(new Pair<>(menuDish.itemName, menuDish.nutrition.fat * menuDish.count));
        }
    }

    private void collectDietaryFiber() {
        for (ApiDish menuDish : nutritionalData.menuDishes) {
            items.add(new Pair<>(menuDish.itemName, menuDish.nutrition.dietaryFiber * menuDish.count));
        }
    }

    private void collectProtein() {
        for (ApiDish menuDish : nutritionalData.menuDishes) {
            items.add(new Pair<>(menuDish.itemName, menuDish.nutrition.protein * menuDish.count));
        }
    }

    /**
     * Keeps the data in the field for immediate use and serializes it into the arguments under
     * "data", which the system keeps when it rebuilds the fragment.
     */
    public static NutritionalDetailFragment createNutritionalDetails(@NonNull NutritionalData data) {
        NutritionalDetailFragment fragment = new NutritionalDetailFragment();
        fragment.nutritionalData = data;
        Bundle args = new Bundle();
        args.putString("data", BaseActivity.gson.toJson(data));
        fragment.setArguments(args);
        return fragment;
    }

    // Entry points for the listener classes, which cannot reach the private handlers
    public static void performSelectNutrition(NutritionalDetailFragment fragment, int position) {
        fragment.loadDetail(position);
    }

    public static void performCloseClick(NutritionalDetailFragment fragment, View view) {
        fragment.onCloseClick(view);
    }
}
