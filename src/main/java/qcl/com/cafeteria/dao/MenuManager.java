/*
 * Caches category menus in memory per meal period and announces changes on a publish subject.
 * saveMenu sorts the caller's list in place, stores that same list and emits 1. Subscribers only
 * learn that some menu changed, so they re-read through getMenu.
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Singleton;

import android.support.annotation.NonNull;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcl.com.cafeteria.api.data.ApiCategoryMenu;
import qcl.com.cafeteria.common.util.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class MenuManager {
    Map<Long, List<ApiCategoryMenu>> periodsMenuDishes = new HashMap<>();
    private PublishSubject<Integer> publish = PublishSubject.create();

    public List<ApiCategoryMenu> getMenu(long periodId) {
        List<ApiCategoryMenu> menu = periodsMenuDishes.get(periodId);
        // An unsaved period yields a new empty list that is not stored, so adding to it registers
        // nothing.
        if (menu == null) menu = new ArrayList<>();
        Logger.i("menu", "period:" + periodId + ", menu size:" + menu.size());
        return menu;
    }

    public Observable<Integer> getObservable() {
        return publish.asObservable();
    }

    public void saveMenu(long period, @NonNull List<ApiCategoryMenu> menu) {
        // mustOrder categories come first, then higher catePriority; e.g. priorities 5 and 2 give
        // 2 - 5 = -3, so 5 sorts ahead.
        Collections.sort(menu, (lhs, rhs) -> {
            int lv = lhs.mustOrder ? 1 : 0;
            int rv = rhs.mustOrder ? 1 : 0;
            if (lv != rv) {
                return rv - lv;
            } else {
                return rhs.catePriority - lhs.catePriority;
            }
        });
        Logger.i("menu", "period:" + period + ", menu size:" + menu.size());
        periodsMenuDishes.put(period, menu);
        // Emitted only after the put, so a subscriber re-reading with getMenu gets the new list.
        publish.onNext(1);
    }
}
