/*
 * Language picker popup built on PopListFragment. It fills the inherited models with one
 * highlighted row for each entry in LanguageUtil.SUPPORT_LANGUAGE, with divider rows in between,
 * before the parent inflates the list. Tapping a row closes the popup, switches the app's
 * resources to that locale and saves the language code in preferences.
 */
package qcl.com.cafeteria.ui.fragment.popup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.LanguageUtil;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SingleLineTextModel;

public class LanguageChoose extends PopListFragment {

	public static LanguageChoose create() {
		LanguageChoose choose = new LanguageChoose();
		return choose;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The rows are rebuilt each time the view is created, before the parent's onCreateView.
		buildLanguageItems();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void buildLanguageItems() {
		models = new ArrayList<>();

		ItemViewModel divider = new ItemViewModel();
		divider.itemType = ItemType.DIVIDE_LINE.value();

		for (Pair<String, Integer> item : LanguageUtil.SUPPORT_LANGUAGE) {
			SingleLineTextModel model = new SingleLineTextModel();
			model.itemType = ItemType.SINGLE_LINE_TEXT_HIGHLIGHT.value();
			// The row label comes from the string resource id in the pair's second value, and the
			// pair's first value, the language string, is kept as the row's data.
			model.textRes = ResourceUtil.getString(item.second);
			model.data = item.first;
			model.onTextClick = new ItemViewModel.OnItemClick(model) {
				@Override
				public void onClick(View v) {
					onLanguageSelected((SingleLineTextModel) this.model);
				}
			};
			models.add(model);
			// A divider follows every row except the last, e.g. three languages give row, divider,
			// row, divider, row; one divider instance is added each time.
			if (LanguageUtil.SUPPORT_LANGUAGE.indexOf(item) != LanguageUtil.SUPPORT_LANGUAGE.size() - 1) {
				models.add(divider);
			}
		}

	}

	private void onLanguageSelected(SingleLineTextModel model) {
		dismiss();
		// The data is cast back to the String stored in buildLanguageItems; the same string picks
		// the locale and is what gets saved.
		String lanStr = (String) model.data;
		LanguageUtil.changeAppLanguage(getResources(), LanguageUtil.getLocaleByString(lanStr));
		PrefConfig.saveLanguage(lanStr);
	}
}
