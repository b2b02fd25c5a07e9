/*
 * Callback interface that reports one boolean outcome to its implementer.
 */
package qcl.com.cafeteria.ui;

public interface OnResult {
    public void onResult(boolean result);
}
