/*
 * Checks each binding before it enters the injector's binding state, and gives binding-target
 * visitors a shared base. processBinding rejects core Guice types, compares a key that is already
 * bound against its existing binding, and otherwise blacklists the key in the parent state before
 * storing the binding. Problems go into the shared errors object rather than being thrown.
 */
package unnamed;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.MembersInjector;
import com.google.inject.Provider;
import com.google.inject.Scope;
import com.google.inject.Stage;
import com.google.inject.TypeLiteral;
import com.google.inject.internal.Annotations;
import com.google.inject.internal.BindingImpl;
import com.google.inject.internal.Errors;
import com.google.inject.internal.ErrorsException;
import com.google.inject.internal.ExposedBindingImpl;
import com.google.inject.internal.Scoping;
import com.google.inject.spi.DefaultBindingTargetVisitor;

import java.util.Set;

import org.roboguice.shaded.goole.common.collect.ImmutableSet;

abstract class AbstractBindingProcessor extends AbstractErrorReporter {
	/**
	 * Only the key's raw type is matched. A key for Provider<String> has raw type Provider, so it
	 * is rejected just as a bare Provider key is.
	 */
	private static final Set<Class<?>> guiceTypes = ImmutableSet.of(
			AbstractModule.class, Binder.class, Binding.class, Injector.class, Key.class,
			MembersInjector.class, com.google.inject.Module.class, Provider.class, Scope.class, Stage.class,
			TypeLiteral.class);
	/**
	 * Shared task queue; scheduleInjection adds deferred initialization work to it.
	 */
	protected final BindingData bindingData;

	AbstractBindingProcessor(Errors errors, BindingData bindingData) {
		super(errors);
		this.bindingData = bindingData;
	}

	protected <T> InjectorBinding<T> createBinding(InjectorImpl injectorIn, Key<T> key, Object source) {
		return new InjectorBinding<T>(injectorIn, key, source);
	}

	protected void processBinding(BindingImpl<?> command) {
		Key<?> key = command.getKey();
		Class<?> rawType = key.getTypeLiteral().getRawType();
		if (guiceTypes.contains(rawType)) {
			this.errors.cannotBindToGuiceType(rawType.getSimpleName());
		} else {
			// A key that is already bound is accepted only if it has an explicit binding and
			// isSameBinding finds the new binding equal to it. Otherwise an error is recorded and
			// nothing is stored.
			BindingImpl<?> original = this.injector.getExistingBinding(key);
			if (original != null) {
				BindingImpl<?> explicitBinding = injector.state.getExplicitBinding(key);
				// An existing binding with no explicit counterpart is reported as a just-in-time
				// binding that was already set.
				if (explicitBinding == null) {
					this.errors.jitBindingAlreadySet(key);
					return;
				}
				try {
					if (!this.isSameBinding(original, command, injector.state)) {
						this.errors.bindingAlreadySet(key, original.getSource());
						return;
					}
				}
				catch (Throwable ex) {
					this.errors.errorCheckingDuplicateBinding(key, original.getSource(), ex);
					return;
				}
			}
			// Reached for new keys and for identical duplicates, so a matching duplicate is stored
			// again.
			injector.state.parent().blacklist(key, injector.state, command.getSource());
			injector.state.putBinding(key, command);
		}
	}

	/**
	 * An exposed binding matches when its private environment's injector is the new binding's
	 * injector. Any other binding matches only when the new binding equals the explicit binding
	 * registered at this level, and the result is false when no such binding exists.
	 */
	private boolean isSameBinding(BindingImpl<?> existingBinding, BindingImpl<?> newBinding, BindingState state) {
		boolean sameExposedBinding = false;
		if (existingBinding instanceof ExposedBindingImpl) {
			// an exposed binding is the same if it comes from the new binding's injector
			ExposedBindingImpl<?> exposedBinding = (ExposedBindingImpl<?>) existingBinding;
			InjectorImpl exposedFrom = (InjectorImpl) exposedBinding.getPrivateElements().getInjector();
			sameExposedBinding = (exposedFrom == newBinding.getInjector());
		}
		else {
			BindingImpl<?> alreadyRegistered = (BindingImpl<?>) state.getExplicitBindingsThisLevel().get(newBinding.getKey());
			if (alreadyRegistered != null) {
				sameExposedBinding = alreadyRegistered.equals(newBinding);
			}
		}
		return sameExposedBinding;
	}

	private <T> void checkMisplacedScope(Object source, Key<T> key) {
		Annotations.checkForMisplacedScopeAnnotations(key.getTypeLiteral().getRawType(), source, this.errors);
	}

	abstract class BindingVisitor<T, V> extends DefaultBindingTargetVisitor<T, V> {
		final Object source;
		final Key<T> key;
		final Class<? super T> rawType;
		Scoping scoping;

		BindingVisitor(BindingImpl<T> binding) {
			this.source = binding.getSource();
			this.key = binding.getKey();
			this.rawType = this.key.getTypeLiteral().getRawType();
			this.scoping = binding.getScoping();
		}

		protected void applyScoping() {
			AbstractBindingProcessor.this.checkMisplacedScope(source, key);
			// Overwrites the scoping captured in the constructor with the result of Scoping.a.
			this.scoping = Scoping.a(this.scoping, AbstractBindingProcessor.this.injector, AbstractBindingProcessor.this.errors);
		}

		/**
		 * Queues initializeBinding as a deferred task, tagging its errors with this visitor's
		 * source. An ErrorsException is merged into the shared errors so it does not escape the
		 * task.
		 */
		protected void scheduleInjection(final BindingImpl<?> binding) {
			AbstractBindingProcessor.this.bindingData.schedule(new Runnable() {
				@Override
				public void run() {
					try {
						binding.getInjector().initializeBinding(binding, AbstractBindingProcessor.this.errors.withSource(BindingVisitor.this.source));
					}
					catch (ErrorsException ex) {
						AbstractBindingProcessor.this.errors.merge(ex.getErrors());
					}
				}
			});
		}
	}
}
