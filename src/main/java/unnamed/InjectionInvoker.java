/*
 * Calls a target with a varargs array, may throw InvocationTargetException, and reports its Guice
 * InjectionPoint.
 */
package unnamed;

import com.google.inject.spi.InjectionPoint;

import java.lang.reflect.InvocationTargetException;

interface InjectionInvoker<T> {
  T invoke(Object... args) throws InvocationTargetException;

  InjectionPoint getInjectionPoint();
}
