/*
 * Unchecked exception thrown when handleErrorCode receives null response data.
 */
package qcl.com.cafeteria.common;

public class NullDataException extends RuntimeException {
    public NullDataException(String detailMessage) {
        super(detailMessage);
    }
}
