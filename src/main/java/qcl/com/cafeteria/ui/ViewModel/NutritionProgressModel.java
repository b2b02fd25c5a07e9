/*
 * Row model for one nutrient: its name, description, icon and two progress values. It also holds
 * IDs for a normal and a low progress bar in the nutrition_progress_item layout, and
 * showNormalProgress is its only flag.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class NutritionProgressModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.nutrition_progress_item;
    public static final int NORMAL_PROGRESS_ID = R.id.normalProgressBar;
    public static final int LOW_PROGRESS_ID = R.id.lowProgressBar;
    public static final int NAME_ID = R.id.name;
    public static final int DESC_ID = R.id.desc;
    public static final int ICON_ID = R.id.icon;


    public String name;
    public String desc;    //营养不足名称
    public int iconResId;    //图标res
    public int progress1;        //最低营养
    public int progress2;    //推荐营养
    public boolean showNormalProgress;

    public NutritionProgressModel() {
        itemType = ItemType.NUTRITION_PROGRESS.value();
    }
}
