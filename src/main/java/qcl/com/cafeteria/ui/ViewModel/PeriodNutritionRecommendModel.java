/*
 * Row model for a period's nutrition advice, type PERIOD_NUTRITION_RECOMMEND. It holds tip and
 * period text and three string lists: nutrients to increase, nutrients to decrease, and material
 * image URIs. The matching view IDs come in fixed arrays, alongside IDs for the increase and
 * decrease layouts, their two lines each, the recommended dish layout and a divider.
 */
package qcl.com.cafeteria.ui.ViewModel;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;

public class PeriodNutritionRecommendModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.period_nutrition_recommend_item;

    /**
     * Eight text view IDs for nutrients to increase; DECREASE_TEXT_IDS below mirrors it with eight
     * more.
     */
    public static final int INCREASE_TEXT_IDS[] =
            {
                    R.id.increaseText1, R.id.increaseText2, R.id.increaseText3, R.id.increaseText4,
                    R.id.increaseText5, R.id.increaseText6, R.id.increaseText7, R.id.increaseText8
            };

    public static final int DECREASE_TEXT_IDS[] =
            {
                    R.id.decreaseText1, R.id.decreaseText2, R.id.decreaseText3, R.id.decreaseText4,
                    R.id.decreaseText5, R.id.decreaseText6, R.id.decreaseText7, R.id.decreaseText8
            };

    /**
     * Only four image slots, half as many as each text array.
     */
    public static final int MATERIAL_IMAGE_IDS[] =
            {
                    R.id.materialImage1, R.id.materialImage2, R.id.materialImage3, R.id.materialImage4
            };

    public static final int PERIOD_TEXT_ID = R.id.periodText;
    public static final int INCREASE_LAYOUT_ID = R.id.increaseLayout;
    public static final int INCREASE_LINE_1_ID = R.id.increaseLine1;
    public static final int INCREASE_LINE_2_ID = R.id.increaseLine2;
    public static final int DECREASE_LAYOUT_ID = R.id.decreaseLayout;
    public static final int DECREASE_LINE_1_ID = R.id.decreaseLine1;
    public static final int DECREASE_LINE_2_ID = R.id.decreaseLine2;
    public static final int RECOMMEND_DISH_LAYOUT = R.id.recommendDishLayout;
    public static final int DIVIDE_LINE_2_ID = R.id.divideLine2;
    public static final int TIP_TEXT_ID = R.id.tipText;

    public String tipText;
    public String periodNameText;

    /**
     * All three lists start empty rather than null, so callers can add to them straight away. They
     * have no size cap here, while the ID arrays offer eight, eight and four slots.
     */
    public List<String> increaseTextList = new ArrayList<>();
    public List<String> decreaseTextList = new ArrayList<>();
    public List<String> materialImageList = new ArrayList<>();

    public PeriodNutritionRecommendModel() {
        itemType = ItemType.PERIOD_NUTRITION_RECOMMEND.value();
    }
}
