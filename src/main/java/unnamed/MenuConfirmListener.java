/*
 * Adapts ModelDialog.OnConfirmListener to a given MenuFragment, so confirming the dialog calls
 * MenuFragment.onDialogConfirm with that fragment. Instances come only from create, as the
 * constructor is private.
 */
package unnamed;

import qcl.com.cafeteria.ui.fragment.MenuFragment;
import qcl.com.cafeteria.ui.fragment.popup.ModelDialog;

public final class MenuConfirmListener implements ModelDialog.OnConfirmListener {
  private final MenuFragment fragment;

  private MenuConfirmListener(final MenuFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public static ModelDialog.OnConfirmListener create(final MenuFragment fragment) {
    return new MenuConfirmListener(fragment);
  }

  @Override
  public void onConfirm() {
    MenuFragment.onDialogConfirm(this.fragment);
  }
}
