/*
 * Common response envelope: a status code, a message and a payload of type T.
 */
package qcl.com.cafeteria.api.data;

public class ResponseData<T> {
    public int code;
    public T data;
    public String message;
}
