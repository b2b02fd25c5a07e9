/*
 * Unchecked exception whose text is either the server message or the numeric response code.
 */
package qcl.com.cafeteria.common;

public class ErrorCodeException extends RuntimeException {
    public ErrorCodeException(String detailMessage) {
        super(detailMessage);
    }
}
