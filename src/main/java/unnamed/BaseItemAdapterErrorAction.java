/*
 * Stateless RxJava callback kept as one shared instance; each emission goes to
 * BaseItemAdapter.reportError.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.BaseItemAdapter;

import rx.functions.Action1;

public final class BaseItemAdapterErrorAction implements Action1 {
  private static final BaseItemAdapterErrorAction INSTANCE = new BaseItemAdapterErrorAction();

  private BaseItemAdapterErrorAction() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // Emissions must be Throwable, or this cast throws.
    BaseItemAdapter.reportError((Throwable) value);
  }
}
