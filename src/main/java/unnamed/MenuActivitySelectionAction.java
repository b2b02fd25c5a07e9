/*
 * RxJava callback bound to one menu activity; each emission, taken as a raw List, is passed to
 * that activity's onSelectedChanged.
 */
package unnamed;

import java.util.List;

import qcl.com.cafeteria.ui.activity.MenuActivity;

import rx.functions.Action1;

public final class MenuActivitySelectionAction implements Action1 {
  private final MenuActivity activity;

  private MenuActivitySelectionAction(MenuActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MenuActivity activity) {
    return new MenuActivitySelectionAction(activity);
  }

  @Override
  public void call(Object value) {
    // A non-List emission makes this cast throw.
    activity.onSelectedChanged((List) value);
  }
}
