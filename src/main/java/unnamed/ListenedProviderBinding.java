/*
 * Binds a key to the output of a separately bound provider: initialize resolves that provider's
 * factory by providerKey, and each get fetches the provider from it and passes it through the
 * inherited provision path with the provision listener callback. initialize must run first,
 * because get dereferences the factory that only initialize sets. Runtime exceptions from the
 * provider surface as injector errors.
 */
package unnamed;

import com.google.inject.Key;
import com.google.inject.internal.Errors;
import com.google.inject.internal.ErrorsException;
import com.google.inject.internal.ProvisionListenerStackCallback;
import com.google.inject.spi.Dependency;

import javax.inject.Provider;

import org.roboguice.shaded.goole.common.base.Preconditions;

final class ListenedProviderBinding<T> extends AbstractProvisionBinding<T> implements Initializable {
    final Key<? extends Provider<? extends T>> providerKey;
    /**
     * Stays null until initialize succeeds; a failed lookup leaves it null.
     */
    private ProviderFactory<? extends Provider<? extends T>> delegate;
    private final ProvisionListenerStackCallback<T> provisionCallback;
    private final Injector2 injector;

    ListenedProviderBinding(Injector2 injectorImpl, Key<? extends Provider<? extends T>> providerKey, Object source, boolean allowProxy, ProvisionListenerStackCallback<T> provisionCallback) {
        super(source, allowProxy);
        // A null callback fails here with a NullPointerException.
        this.provisionCallback = Preconditions.checkNotNull(provisionCallback, "provisionCallback");
        this.injector = injectorImpl;
        this.providerKey = providerKey;
    }

    // Looks up the factory that supplies the bound provider instance.
    @Override
    public void initialize(Errors errors) {
        try {
            this.delegate = this.injector.getInternalFactory(this.providerKey, errors.withSource(this.source), Injector2.JitLimitation.NEW_OR_EXISTING_JIT);
        } catch (ErrorsException e) {
            errors.merge(e.getErrors());
        }
    }

    @Override
    public T get(Errors errors, InjectorContext context, Dependency<?> dependency, boolean linked) throws ErrorsException {
        // Popped in finally, so the pushed state is removed whether provisioning returns or
        // throws.
        context.pushState(this.providerKey, this.source);
        try {
            Errors newErrors = errors.withSource(this.providerKey);
            // The factory is queried with linked set to true; the caller's linked flag reaches
            // only provideWithCallback.
            return provideWithCallback(this.delegate.get(newErrors, context, dependency, true), newErrors, context, dependency, linked, this.provisionCallback);
        } finally {
            context.popState();
        }
    }

    @Override
    protected T provision(Provider<? extends T> provider, Errors errors, Dependency<?> dependency, ConstructionContext<T> constructionContext) throws ErrorsException {
        try {
            return super.provision(provider, errors, dependency, constructionContext);
        } catch (RuntimeException userException) {
            // A runtime exception from the provider is rethrown as an ErrorsException carrying a
            // provider error.
            throw errors.errorInProvider(userException).toException();
        }
    }

    @Override
    public String toString() {
        return this.providerKey.toString();
    }
}
