/*
 * Row model for a category header. It holds a category string and a color, and updateView writes
 * the text into cateText and paints the color view's background with that color. The static colors
 * array lists five color resource ids that callers can pick from.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

/**
 * 分类
 */
public class CateModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_cate;
    static List<Integer> subViewIds;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(2);
            subViewIds.add(R.id.cateText);
            subViewIds.add(R.id.color);
        }
        return subViewIds;
    }

    public String cate;
    /**
     * This value goes straight to setBackgroundColor, so it must be a resolved ARGB color and not
     * a resource id like the entries of colors.
     */
    int color;
    public static final int[] colors = new int[]{
            R.color.cv_cate_1, R.color.cv_cate_2, R.color.cv_cate_3, R.color.cv_cate_4, R.color.cv_cate_5
    };
    public CateModel(String cateString, int color) {
        this.itemType = ItemType.CV_CATE.value();
        this.cate = cateString;
        this.color = color;
    }
    @Override
    public void updateView(SimpleItemHolder holder) {
        ItemType.setText(holder, R.id.cateText, cate);
        ItemType.getViewFromMap(holder, R.id.color).setBackgroundColor(color);
    }
}
