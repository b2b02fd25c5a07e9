/*
 * Shows one dish in a popup: its name, image and weight, five nutrition values each followed by a
 * unit from the nutrition standard, and an add-to-menu button. createDetailDishFragment keeps the
 * dish model, add listener and standard only in plain fields, so a popup rebuilt by the system
 * closes itself at once. The add button appears only for a dish with a positive limit and a count
 * of zero; pressing it calls the caller's listener and then closes the popup.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiNutritionStandard;
import qcl.com.cafeteria.api.data.DishNutrition;
import qcl.com.cafeteria.ui.BaseDialogFragment;
import qcl.com.cafeteria.ui.NutritionalData;
import qcl.com.cafeteria.ui.ViewModel.FrenchDishModel;

import roboguice.inject.InjectView;

public class FrenchDetailDishFragment extends BaseDialogFragment {

	@InjectView(R.id.dishNameText)
	TextView dishNameView;

	@InjectView(R.id.detailImage)
	SimpleDraweeView detailImageView;

	@InjectView(R.id.addToMenuButton)
	View addToMenuButton;

	@InjectView(R.id.caloriesCount)
	TextView caloriesView;

	@InjectView(R.id.caloriesUnit)
	TextView caloriesUnitView;

	@InjectView(R.id.proteinCount)
	TextView proteinView;

	@InjectView(R.id.fatCount)
	TextView fatView;

	@InjectView(R.id.cdCount)
	TextView carbohydratesView;

	@InjectView(R.id.dfCount)
	TextView dietaryFiberView;

	@InjectView(R.id.weight_text)
	TextView weightView;

	@InjectView(R.id.close)
	ImageView closeButton;

	FrenchDishModel dishModel;

	/**
	 * Called when the add button is pressed; it must be set whenever that button can be shown.
	 */
	OnAddClick addClickListener;

	/**
	 * Supplies the unit strings shown next to each nutrition value; it must not be null when the
	 * dish is bound.
	 */
	ApiNutritionStandard nutritionStandard;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = inflater.inflate(R.layout.fragment_french_menu_detail_dish, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().setCanceledOnTouchOutside(true);

		// Rebuilt by the system, as after a rotation, the popup has lost its dish and add listener,
		// which belong to the screen that was torn down; it closes, and that screen can open it
		// again.
		if (dishModel == null) {
			dismiss();
			return;
		}
		// Tapping outside and the close icon both just dismiss the popup.
		closeButton.setOnClickListener(this::onCloseClick);

		bindDishDetail();
	}

	private void onCloseClick(View v) {
		this.dismiss();
	}

	public static void handleCloseClick(FrenchDetailDishFragment fragment, View v) {
		fragment.onCloseClick(v);
	}

	private void bindDishDetail() {

		dishNameView.setText(dishModel.dishNameRes);
		bindDishImage();
		// E.g. limit 2 and count 0 shows the button, limit 2 and count 1 hides it, and limit 0
		// always hides it.
		boolean visible = dishModel.dish.limit > 0 && dishModel.dish.count == 0;
		addToMenuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The listener is attached even when the button is hidden; a GONE view receives no clicks.
		addToMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, with the clicked view, before the popup
				// closes.
				addClickListener.onClick(v);
				// 关闭此对话框
				dismiss();
			}
		});

		DishNutrition nutrition = dishModel.dish.nutrition;
		// Calories put the number and its unit in separate views, while the other four values
		// append the unit string directly to the formatted number in one view.
		caloriesView.setText(NutritionalData.formatData(nutrition.calorie));
		caloriesUnitView.setText(nutritionStandard.calorie.unit);
		proteinView.setText(NutritionalData.formatData(nutrition.protein) + nutritionStandard.protein.unit);
		fatView.setText(NutritionalData.formatData(nutrition.fat) + nutritionStandard.fat.unit);
		carbohydratesView.setText(NutritionalData.formatData(nutrition.carbohydrates) + nutritionStandard.carbohydrates.unit);
		dietaryFiberView.setText(NutritionalData.formatData(nutrition.dietaryFiber) + nutritionStandard.dietaryFiber.unit);
		weightView.setText(dishModel.weightRes);
	}

	private void bindDishImage() {

		String url;
		// bigPic is preferred and smallPic is the fallback; if both are null, no image is set and
		// the view is left as it is.
		if (dishModel.dish.bigPic != null) {
			url = dishModel.dish.bigPic;
		} else {
			url = dishModel.dish.smallPic;
		}

		if (url != null) {
			detailImageView.setImageURI(Uri.parse(url));
		}
	}

	public static FrenchDetailDishFragment createDetailDishFragment(ApiNutritionStandard nutritionStandard, FrenchDishModel dishModel,
			OnAddClick addClicked) {
		FrenchDetailDishFragment dialog = new FrenchDetailDishFragment();
		dialog.dishModel = dishModel;
		dialog.addClickListener = addClicked;
		dialog.nutritionStandard = nutritionStandard;
		return dialog;
	}

	/**
	 * Click listener that carries the dish model it was made for, so a subclass's onClick can tell
	 * which dish to add.
	 */
	public abstract static class OnAddClick implements View.OnClickListener {

		public FrenchDishModel model;

		public OnAddClick(FrenchDishModel model) {
			this.model = model;
		}

	}

}
