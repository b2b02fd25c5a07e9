/*
 * Wraps an Initializable so it can serve as an InternalFactory, and describes itself through its
 * toString.
 */
package unnamed;

import com.google.inject.internal.Errors;
import com.google.inject.internal.ErrorsException;
import com.google.inject.spi.Dependency;

import org.roboguice.shaded.goole.common.base.Objects;

final class InitializableFactory<T> implements InternalFactory<T> {

    private final Initializable<T> initializable;

    public InitializableFactory(Initializable<T> initializable) {
        this.initializable = initializable;
    }

    @Override
    public T get(Errors errors, InternalContext context, Dependency dependency,
                    boolean linked) throws ErrorsException {
        // The context, dependency and linked flag are ignored; the result and any ErrorsException
        // come from initializable.get(errors) alone.
        return initializable.get(errors);
    }

    @Override public String toString() {
        return Objects.toStringHelper(InitializableFactory.class)
                .add("value", initializable)
                .toString();
    }
}
