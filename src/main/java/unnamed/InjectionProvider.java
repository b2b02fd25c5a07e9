/*
 * Supplies a value of type T from an InternalContext, and reports failure by throwing
 * ErrorsException.
 */
package unnamed;

import com.google.inject.internal.ErrorsException;

public interface InjectionProvider<T> {

    T provide(InternalContext context) throws ErrorsException;
}
