/*
 * Unchecked exception for response code 400; handleException treats it the same as an expired
 * token.
 */
package qcl.com.cafeteria.common;

public class NoneTokenException extends RuntimeException {
    public NoneTokenException(String detailMessage) {
        super(detailMessage);
    }
}
