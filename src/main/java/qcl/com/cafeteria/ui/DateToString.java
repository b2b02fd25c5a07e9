/*
 * Declares an empty class that has no fields or methods.
 */
package qcl.com.cafeteria.ui;

public class DateToString {
}
