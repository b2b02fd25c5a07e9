/*
 * Unchecked exception thrown for response code -100, which handleException answers by starting a
 * version check.
 */
package qcl.com.cafeteria.common;

public class ForceUpdateException extends RuntimeException {
    public ForceUpdateException(String detailMessage) {
        super(detailMessage);
    }
}
