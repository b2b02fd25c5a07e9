/*
 * Supplies an InjectionInvoker, or throws Guice's ErrorsException when it cannot.
 */
package unnamed;

import com.google.inject.internal.ErrorsException;

interface InvokerProvider<T> {
  InjectionInvoker<T> getInvoker() throws ErrorsException;
}
