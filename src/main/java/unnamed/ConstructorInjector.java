/*
 * Builds instances of one type for the injector. provide uses the ConstructionContext that the
 * InjectorContext holds for this injector to detect re-entry and circular requests.
 * constructInstance resolves the constructor arguments, invokes the constructor, then injects and
 * notifies members. The ConstructionContext carries the state both steps share: the constructing
 * flag, proxies handed out for circular requests, and the current reference returned on re-entry.
 * provide calls startConstruction before constructInstance runs, and the current reference is
 * cleared when the call ends.
 */
package unnamed;

import com.google.inject.internal.Errors;
import com.google.inject.internal.ErrorsException;
import com.google.inject.internal.ProvisionListenerStackCallback;
import com.google.inject.spi.InjectionPoint;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.roboguice.shaded.goole.common.collect.ImmutableSet;

/**
 * Injects constructor, fields and methods as requested for a class.
 */
final class ConstructorInjector<T> {
	/** Injectable members */
	private final ImmutableSet<InjectionPoint> injectionPoints;
	/** Creates the instance from the resolved parameters */
	private final InjectionInvoker<T> constructionProxy;
	/**
	 * Resolved together into the argument array that constructionProxy is invoked with.
	 */
	private final ParameterInjector<?>[] parameterInjectors;
	
	/** Injects peripheral members after construction via injector */
	private final MembersInjector2<T> membersInjector;

  ConstructorInjector(Set<InjectionPoint> injectableMembers,
      InjectionInvoker<T> constructionProxy,
      ParameterInjector<?>[] parameterInjectors,
      MembersInjector2<T> membersInjector) {
    this.injectionPoints = ImmutableSet.copyOf(injectableMembers);
    this.constructionProxy = constructionProxy;
    this.parameterInjectors = parameterInjectors;
    this.membersInjector = membersInjector;
  }

  public ImmutableSet<InjectionPoint> getInjectionPoints() {
    return injectionPoints;
  }

  InjectionInvoker<T> getConstructionProxy() {
    return constructionProxy;
  }

  Object provide(final Errors errors, final InjectorContext context, Class<?> expectedType,
      boolean allowProxy, ProvisionListenerStackCallback<T> provisionCallback) throws ErrorsException {
    final ConstructionContext<T> constructionContext = context
        .getConstructionContext(this);

    Object o;
    // Still constructing means a request for this type arrived again before its constructor
    // returned. In that case a proxy of expectedType stands in for the instance, or the request
    // fails when proxies are disallowed.
    if (constructionContext.isConstructing()) {
      if (allowProxy) {
        o = constructionContext.createProxy(errors, expectedType);
      } else {
        throw errors.circularProxiesDisabled(expectedType).toException();
      }
    } else {
      // If we're re-entering this factory while injecting fields or methods,
      // return the same instance.
      o = constructionContext.getCurrentReference();
      // Null means no instance of this type is mid-injection in this context, so a new one must be
      // built.
      if(o == null) {
        constructionContext.startConstruction();
        try {
          if(!provisionCallback.hasListeners()) {
            // fast path for no provision listeners:
            o = constructInstance(errors, context, constructionContext);
          } else {
            o = provisionCallback.provision(errors, context,
                new ProvisionListenerStackCallback.ProvisionCallback<T>() {
              @Override
              @SuppressWarnings("unchecked")
              public T call() throws ErrorsException {
                return (T) constructInstance(errors, context, constructionContext);
              }
            });
          }
        }
        finally {
          // Runs even when construction throws, so a failure does not leave the context marked as
          // constructing and make later requests look circular.
          constructionContext.finishConstruction();
        }
      }
    }
    
    return o;
  }
  
  private T constructInstance(final Errors errors, final InjectorContext context,
      final ConstructionContext<T> constructionContext) throws ErrorsException {
    try {
      T t;
      try {
        Object[] parameters = ParameterInjector.resolveParameters(errors, context, parameterInjectors);

        t = constructionProxy.invoke(parameters);

        constructionContext.setProxyDelegates(t);
      }  finally {
        // Construction ends before member injection. A cycle met while injecting fields or methods
        // therefore gets the current reference rather than a proxy.
        constructionContext.finishConstruction();
      }

      constructionContext.setCurrentReference(t);
      membersInjector.injectMembers(t, errors, context, false);
      membersInjector.notifyListeners(t, errors);

      return t;
    } catch (InvocationTargetException userException) {
      // report the constructor's own exception rather than the reflection wrapper
      Throwable cause = userException.getCause() != null ? userException.getCause() : userException;
      throw errors.withSource(constructionProxy.getInjectionPoint())
          .errorInjectingConstructor(cause).toException();
    } finally {
      // Cleared on success and on failure alike, so a later provide in this context builds a fresh
      // instance.
      constructionContext.removeCurrentReference();
    }
  }
}
