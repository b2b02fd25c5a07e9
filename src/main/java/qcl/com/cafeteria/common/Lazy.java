/*
 * Declares a single get method that supplies a value of type T.
 */
package qcl.com.cafeteria.common;

public interface Lazy<T>
{
    T get();
}
