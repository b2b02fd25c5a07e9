/*
 * Unchecked wrapper that carries any exception as its cause through code that declares no checked
 * exceptions.
 */
package qcl.com.cafeteria.common;

public class SQLWrapperException extends RuntimeException {
    public SQLWrapperException(Exception e) {
        super(e);
    }
}
