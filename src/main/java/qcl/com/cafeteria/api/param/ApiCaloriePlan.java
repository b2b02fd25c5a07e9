/*
 * Wraps a single public int value and has no other behaviour.
 */
package qcl.com.cafeteria.api.param;

public class ApiCaloriePlan {

    public int value;
}
