/*
 * Row model for a period's nutrition summary: text for each nutrient, the period, the calorie
 * intake and a showMore flag, type PERIOD_NUTRITION. Each instance owns a PublishSubject of
 * Integer, so other code can push refresh signals to whoever listens through getRefreshObservable.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PeriodNutritionModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.period_nutrition_item;

    public static final int DF_TEXT_ID = R.id.dfText;
    public static final int FE_TEXT_ID = R.id.feText;
    public static final int FAT_TEXT_ID = R.id.fatText;
    public static final int PROTEIN_TEXT_ID = R.id.proteinText;
    public static final int CD_TEXT_ID = R.id.cdText;
    public static final int CA_TEXT_ID = R.id.caText;
    public static final int VC_TEXT_ID = R.id.vcText;
    public static final int PERIOD_TEXT_ID = R.id.periodText;
    public static final int SHOW_MORE_ID = R.id.showMoreButton;
    public static final int MORE_LAYOUT_ID = R.id.moreLayout;
    public static final int CALORIE_INTAKE_COUNT_ID = R.id.caloriesIntakeCount;

    public String dfText;
    public String feText;
    public String fatText;
    public String proteinText;
    public String cdText;
    public String caText;
    public String vcText;
    public String periodText;

    public String calorieIntakeText;

    public boolean showMore;


    public PeriodNutritionModel() {
        itemType = ItemType.PERIOD_NUTRITION.value();
        // The subject is created per model, so each row has its own refresh stream. As with any
        // PublishSubject, subscribers receive only the values sent after they subscribe.
        refresh = PublishSubject.create();
    }

    public Observable getRefreshObservable() {
        // asObservable hides the subject, so callers of this method can listen but cannot emit.
        // The return type is raw, without the Integer parameter.
        return refresh.asObservable();
    }

    public PublishSubject<Integer> refresh;

}
