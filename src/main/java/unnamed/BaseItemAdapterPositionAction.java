/*
 * RxJava callback bound to one item adapter; each Integer emission is forwarded with that adapter
 * to BaseItemAdapter.onNetStateChange2.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.BaseItemAdapter;

import rx.functions.Action1;

public final class BaseItemAdapterPositionAction implements Action1 {
  private final BaseItemAdapter adapter;

  private BaseItemAdapterPositionAction(BaseItemAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(BaseItemAdapter adapter) {
    return new BaseItemAdapterPositionAction(adapter);
  }

  @Override
  public void call(Object value) {
    // A non-Integer emission makes this cast throw.
    BaseItemAdapter.onNetStateChange2(adapter, (Integer) value);
  }
}
