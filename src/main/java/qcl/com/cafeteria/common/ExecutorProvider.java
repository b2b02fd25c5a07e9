/*
 * Supplies a cached thread pool as the Executor for injection. Every get call on one provider
 * returns the same pool, which creates threads as needed and reuses idle ones.
 */
package qcl.com.cafeteria.common;

import com.google.inject.Singleton;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

@Singleton
public class ExecutorProvider implements Provider<Executor>
{
    private ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public Executor get()
    {
        return executor;
    }
}
