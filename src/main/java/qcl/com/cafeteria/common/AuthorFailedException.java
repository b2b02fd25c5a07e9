/*
 * Unchecked exception that CommonExceptionHandler.handleErrorCode throws for response code 101.
 */
package qcl.com.cafeteria.common;

public class AuthorFailedException extends RuntimeException {

    public AuthorFailedException(String detailMessage) {
        super(detailMessage);
    }
}
