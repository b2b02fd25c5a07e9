/*
 * Unchecked exception for an expired token; RetrofitRetryTask passes it on without retrying.
 */
package qcl.com.cafeteria.common;

public class TokenExpireException extends RuntimeException {
    public TokenExpireException(String detailMessage) {
        super(detailMessage);
    }
}
