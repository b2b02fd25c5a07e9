/*
 * Loads the saved allergen data for the current user when constructed and keeps it in memory.
 * saveAllergen persists new data and replaces the in-memory copy. getAllergenTips turns one dish's
 * allergens into a localized warning string.
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.api.data.AllergenDetail;
import qcl.com.cafeteria.api.data.ApiAllergen;
import qcl.com.cafeteria.api.data.ApiAllergicDish;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.core.R;

import roboguice.RoboGuice;

@Singleton
public class AllergenManager {
    ApiAllergen allergen;
    @Inject
    Lazy<PrefConfig> config;

    public AllergenManager() {
        // Injection must run before the next line, because it reads the user id through the
        // injected config.
        RoboGuice.injectMembers(CafeteriaApplication.getInstance(), this);
        allergen=PrefConfig.getAllergen(config.get().getUserId());
    }

    public void saveAllergen(long userId,ApiAllergen allergen){
        PrefConfig.saveApiAllergen(userId,allergen);
        this.allergen=allergen;
    }

    /**
     * Returns null when no data is loaded or the dish id is not listed. Otherwise the allergen
     * names are joined with commas, so names A and B give "A,B", and the result fills the
     * allergen_tips format string.
     */
    public String getAllergenTips(long dish) {
        String s=null;
        if(allergen==null||allergen.items==null){
            return s;
        }
        ApiAllergicDish thiz=null;
        for(ApiAllergicDish dd:allergen.items){
            if(dd.itemId==dish){
                thiz=dd;
                break;
            }
        }
        if(thiz!=null){
            String data="";
            for(AllergenDetail detail:thiz.allergens){
                if(!data.equals("")){
                    data+=","+detail.allergenName;
                }else{
                    data=detail.allergenName;
                }
            }
            s=String.format(ResourceUtil.getString(R.string.allergen_tips),data);
        }
        return s;
    }
}
