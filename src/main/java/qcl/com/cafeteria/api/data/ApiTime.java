/*
 * A single timestamp returned by the server as a long.
 */
package qcl.com.cafeteria.api.data;

public class ApiTime {
    public long time;
}
