/*
 * Tracks whether a T is under construction and fills circular dependencies on it early with
 * interface proxies. Callers call startConstruction, get proxies from createProxy, pass the built
 * object to setProxyDelegates, then call finishConstruction. currentReference is a separate slot
 * with its own accessors.
 */
package unnamed;

import com.google.inject.internal.BytecodeGen;
import com.google.inject.internal.CircularDependencyProxy;
import com.google.inject.internal.Errors;
import com.google.inject.internal.ErrorsException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Tracks the state of construction of a type. */
final class ConstructionContext<T> {
    T currentReference;
    boolean constructing;
    List<CircularProxyHandler<T>> invocationHandlers;

    public T getCurrentReference() {
        return currentReference;
    }

    public void removeCurrentReference() {
        currentReference = null;
    }

    public void setCurrentReference(T currentReference) {
        this.currentReference = currentReference;
    }

    public boolean isConstructing() {
        return constructing;
    }

    public void startConstruction() {
        this.constructing = true;
    }

    public void finishConstruction() {
        constructing = false;
        invocationHandlers = null;
    }

    /**
     * java.lang.reflect.Proxy can only implement interfaces, so a class type fails with the error
     * from errors and no proxy is made.
     */
    public Object createProxy(Errors errors, Class<?> expectedType) throws ErrorsException {
        if (!expectedType.isInterface()) {
            throw errors.cannotSatisfyCircularDependency(expectedType).toException();
        }

        // The list is made on first use and reset to null by finishConstruction; each proxy adds
        // one handler, so two requests give two handlers.
        if (invocationHandlers == null) {
            invocationHandlers = new ArrayList<CircularProxyHandler<T>>();
        }

        CircularProxyHandler<T> invocationHandler = new CircularProxyHandler<T>();
        invocationHandlers.add(invocationHandler);

        ClassLoader classLoader = BytecodeGen.getClassLoader(expectedType);
        Object proxy = Proxy.newProxyInstance(classLoader,
                new Class[] { expectedType, CircularDependencyProxy.class },
                invocationHandler);
        return expectedType.cast(proxy);
    }

    /**
     * This does nothing if no proxy was made or if finishConstruction already ran, because the
     * list is then null, so call it before finishing.
     */
    public void setProxyDelegates(T delegate) {
        if (invocationHandlers != null) {
            for (CircularProxyHandler<T> handler : invocationHandlers) {
                handler.setDelegate(delegate);
            }
        }
    }
}
