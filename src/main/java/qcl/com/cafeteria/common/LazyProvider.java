/*
 * Delays calling the wrapped Provider until the first get, then caches that value and returns it
 * on every later call.
 */
package qcl.com.cafeteria.common;

import com.google.inject.Provider;

public final class LazyProvider<T> implements Lazy<T>
{
    /**
     * Private sentinel that means "not yet fetched". Because of it, a null result from the
     * provider is cached too and not fetched again.
     */
    private static final Object uninitialized = new Object();

    private final Provider<T> provider;
    private volatile Object value = uninitialized;

    public LazyProvider(Provider<T> provider)
    {
        this.provider = provider;
    }

    @Override
    public T get()
    {
        // Double-checked locking: once the value is set, the volatile read skips the lock. The
        // second read inside the lock stops two threads from both calling provider.get.
        Object te = value;
        if(te == uninitialized)
        {
            synchronized(this)
            {
                te = value;

                if(te == uninitialized)
                {
                    value = te = provider.get();
                }
            }
        }

        return (T)te;
    }
}
