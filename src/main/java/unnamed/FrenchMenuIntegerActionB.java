/*
 * A raw Action1 that takes an Integer and passes its int value to
 * FrenchMenuActivity.invokeModeEvent for the captured activity.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.FrenchMenuActivity;

import rx.functions.Action1;

public final class FrenchMenuIntegerActionB implements Action1 {
    private final FrenchMenuActivity activity;

    private FrenchMenuIntegerActionB(FrenchMenuActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(FrenchMenuActivity activity) {
        return new FrenchMenuIntegerActionB(activity);
    }

    /**
     * A null argument throws on unboxing, and a non-Integer argument throws on the cast.
     */
    @Override
    public void call(Object i) {FrenchMenuActivity.invokeModeEvent(activity,((java.lang.Integer)i).intValue());}
}
