/*
 * Shows one dish in a popup: name, picture, current price and struck-through original price, three
 * marks, optional nutrition figures and an add button. The factory stores the dish model, the add
 * listener and the period. onViewCreated binds the model at once and then starts
 * GetDishMaterialsTask for the dish's materials; the result comes in through onMaterialsResult and
 * may reveal the materials row. The CompositeSubscription created in onAttach is handed to that
 * task and unsubscribed in onDetach, which ties the request to the fragment's attachment.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiDishMaterial;
import qcl.com.cafeteria.api.data.ApiFeatures;
import qcl.com.cafeteria.api.data.ApiMaterialList;
import qcl.com.cafeteria.api.data.ApiPeriod;
import qcl.com.cafeteria.api.data.DishNutrition;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.FormatUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.dao.NutritionManager;
import qcl.com.cafeteria.task.GetDishMaterialsTask;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.NutritionalData;
import qcl.com.cafeteria.ui.ViewModel.DishItemModel;

import roboguice.inject.InjectView;

import rx.subscriptions.CompositeSubscription;

import unnamed.DetailDishClickListener;
import unnamed.DetailDishUpdateFinishedListener;

public class DetailDishFragment extends BaseDialogFragment {

    @InjectView(R.id.dishNameText)
    TextView dishName;

    @InjectView(R.id.detailImage)
    SimpleDraweeView detailImage;

    @InjectView(R.id.priceText)
    TextView priceText;

    @InjectView(R.id.originPriceText)
    TextView originPriceText;

    @InjectView(R.id.addToMenuButton)
    View addToMenuButton;

    @InjectView(R.id.appearanceMarkText)
    TextView appearanceMarkText;

    @InjectView(R.id.fragrantMarkText)
    TextView fragrantMarkText;

    @InjectView(R.id.flavorMarkText)
    TextView flavorMarkText;

    @InjectView(R.id.nutritionLayout)
    RelativeLayout nutritionLayout;

    @InjectView(R.id.caloriesCount)
    TextView caloriesCount;

    @InjectView(R.id.caloriesUnit)
    TextView caloriesUnit;

    @InjectView(R.id.proteinCount)
    TextView proteinCount;

    @InjectView(R.id.fatCount)
    TextView fatCount;

    @InjectView(R.id.cdCount)
    TextView carbohydratesCount;

    @InjectView(R.id.dfCount)
    TextView dietaryFiberCount;

    @InjectView(R.id.close)
    ImageView closeButton;

    @InjectView(R.id.sep)
    View separator;

    @InjectView(R.id.matirialLayout)
    View materialLayout;

    @InjectView(R.id.matirialText)
    TextView materialText;

    /**
     * nutritionManager.get() supplies the unit for each nutrient. When it returns null, the
     * nutrition views keep their layout defaults.
     */
    @Inject NutritionManager nutritionManager;
    @Inject Lazy<PreferenceConfig> preferenceConfig;

    DishItemModel model;

    OnAddClick addClickListener;

    ApiPeriod period;

    /**
     * Created in onAttach, which runs before onViewCreated, so it already exists when it is passed
     * to the materials task.
     */
    CompositeSubscription subscriptions;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.fragment_menu_detail_dish, container, false);
    }

    /**
     * Joins each material as its name, a space, its amount and the letter g, with commas between
     * entries. For example, rice 100 and egg 50 give rice 100g,egg 50g. An empty list gives an
     * empty string, which handleMaterials treats as nothing to show.
     */
    private String formatMaterials(ApiMaterialList materialList) {
        String result;
        if(materialList.itemMaterialList.size() == 0) {
            result = "";
        }
        else {
            result = "";
            for(ApiDishMaterial material: materialList.itemMaterialList) {
                result = result + material.materialName + " " + material.materialAmount + "g";
                if(materialList.itemMaterialList.indexOf(material) != materialList.itemMaterialList.size() - 1) {
                    result = result + ",";
                }
            }
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setCanceledOnTouchOutside(true);

        closeButton.setOnClickListener(DetailDishClickListener.create(this));
        // Rebuilt by the system, as after a rotation, the popup has lost its dish and its add
        // listener, which belong to the screen that was torn down; it closes, and that screen can
        // open it again.
        if (model == null) {
            dismiss();
            return;
        }
        bindDish();

        // period and model are set together by createDetailDishFragment; a popup rebuilt without
        // them has closed above.
        GetDishMaterialsTask task = new GetDishMaterialsTask(getActivity(),
                period.hallId,
                period.periodId,
                model.detail.itemId,
                subscriptions,
                DetailDishUpdateFinishedListener.create(this));
        task.start();

    }

    private void dismissOnClick(View v) {
        this.dismiss();
    }

    /**
     * Only a successful result that formats to a non-empty string changes the view. On success,
     * data must be an ApiMaterialList. It then shows the separator even if bindDish hid it because
     * nutrition is off.
     */
    private void handleMaterials(boolean success, String msg, Object data) {
        if(success) {
            String m = formatMaterials((ApiMaterialList) data);
            if(!StringUtil.isEmpty(m)) {
                separator.setVisibility(View.VISIBLE);
                materialLayout.setVisibility(View.VISIBLE);
                materialText.setText(m);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        subscriptions.unsubscribe();
    }

    private void bindDish() {
        dishName.setText(model.dishNameRes);
        loadImage();
        priceText.setText(model.priceTextRes);
        originPriceText.setVisibility(model.originPriceVisibility);
        SpannableString sp = new SpannableString(model.originPriceRes);
        // The span covers the whole original price text, so all of it is drawn struck through. Its
        // visibility comes from the model, so the text is set even when it is hidden.
        sp.setSpan(new StrikethroughSpan(), 0, model.originPriceRes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        originPriceText.setText(sp);
        addToMenuButton.setEnabled(model.plusButtonEnable);
        // The caller's listener runs first, with the button view, and the popup closes afterwards.
        addToMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickListener.onClick(view);
                dismiss();
            }
        });
        // Each mark is formatted and followed by the localized score suffix.
        appearanceMarkText.setText(FormatUtil.formatMark(model.detail.appearanceMark) + ResourceUtil.getString(R.string.score));
        fragrantMarkText.setText(FormatUtil.formatMark(model.detail.fragrantMark) + ResourceUtil.getString(R.string.score));
        flavorMarkText.setText(FormatUtil.formatMark(model.detail.flavorMark) + ResourceUtil.getString(R.string.score));

        // The features config decides whether nutrition is shown. When it is off, both the
        // separator and the whole nutrition block are hidden.
        ApiFeatures features = preferenceConfig.get().getConfig("features", ApiFeatures.class, false);
        if(features.supportNutrition()) {
            if(nutritionManager.get() != null) {
                DishNutrition nutrition = model.detail.nutrition;
                // Calories show their unit in a separate view, while the other nutrients have
                // their unit appended to the number.
                caloriesCount.setText(NutritionalData.formatData(nutrition.calorie));
                caloriesUnit.setText(nutritionManager.get().calorie.unit);
                proteinCount.setText(NutritionalData.formatData(nutrition.protein) + nutritionManager.get().protein.unit);
                fatCount.setText(NutritionalData.formatData(nutrition.fat) + nutritionManager.get().fat.unit);
                carbohydratesCount.setText(NutritionalData.formatData(nutrition.carbohydrates) + nutritionManager.get().carbohydrates.unit);
                dietaryFiberCount.setText(NutritionalData.formatData(nutrition.dietaryFiber) + nutritionManager.get().dietaryFiber.unit);
            }
        }
        else {

            separator.setVisibility(View.GONE);
            nutritionLayout.setVisibility(View.GONE);
        }


    }

    private void loadImage() {
        String uriString;
        // Prefers the big picture and falls back to the small one. If both are null, the image
        // view is left unchanged.
        if(model.detail.bigPic != null) {
            uriString = model.detail.bigPic;
        }
        else {
            uriString = model.detail.smallPic;
        }

        if(uriString != null) {
            detailImage.setImageURI(Uri.parse(uriString));
        }
    }

    public static DetailDishFragment createDetailDishFragment(DishItemModel model, OnAddClick onAddClicked, ApiPeriod period) {
        DetailDishFragment detailDishFragment = new DetailDishFragment();
        detailDishFragment.model = model;
        detailDishFragment.addClickListener = onAddClicked;
        detailDishFragment.period = period;
        return detailDishFragment;
    }

    /**
     * These static entry points forward to the private close and materials handlers, so code
     * outside this class can reach them.
     */
    public static void onCloseClicked(DetailDishFragment fragment, View view) {
        fragment.dismissOnClick(view);
    }

    public static void onMaterialsResult(DetailDishFragment fragment, boolean success, String msg, Object data) {
        fragment.handleMaterials(success, msg, data);
    }

    /**
     * A click listener that carries the dish it was built for, so the subclass's onClick knows
     * which dish to add.
     */
    public static abstract class OnAddClick implements View.OnClickListener {

        public DishItemModel model;

        public OnAddClick(DishItemModel model) {

            this.model = model;
        }
    }
}
