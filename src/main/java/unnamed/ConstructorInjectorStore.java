/*
 * Caches one constructor injector per constructor injection point, building each one the first
 * time it is asked for. get hands the lookup to a FailableCache, whose create hook calls
 * createConstructorInjector. That method gathers parameter injectors, the members injector of the
 * declaring type and a constructor invoker. It then throws if any of those steps added errors.
 * remove drops a cached entry, so the next get for that point builds it again.
 */
package unnamed;

import com.google.inject.internal.Errors;
import com.google.inject.internal.ErrorsException;
import com.google.inject.internal.FailableCache;
import com.google.inject.spi.InjectionPoint;

final class ConstructorInjectorStore {

	private final FailableCache<InjectionPoint, ConstructorInjector<?>> cache =
			new FailableCache<InjectionPoint, ConstructorInjector<?>>() {
				@Override
				protected ConstructorInjector<?> create(InjectionPoint constructor,
						Errors errors) throws ErrorsException {
					return createConstructorInjector(constructor, errors);
				}
			};

	private final InjectorImpl injector;

	ConstructorInjectorStore(InjectorImpl injector) {
		this.injector = injector;
	}


	public ConstructorInjector<?> get(InjectionPoint constructorInjector, Errors errors) throws ErrorsException {
		return cache.get(constructorInjector, errors);
	}


	boolean remove(InjectionPoint ip) {
		return cache.remove(ip);
	}


	/**
	 * Constructs a new {@link ConstructorInjector}, using the {@link
	 * MembersInjector2} of the declaring type to inject the instance's members.
	 */
	private <T> ConstructorInjector<T> createConstructorInjector(
			InjectionPoint constructorInjector, Errors errors) throws ErrorsException {
		// Records how many errors were already present, so that errors from earlier work do not
		// make this build fail.
		int numErrorsBefore = errors.size();

		ParameterInjector<?>[] constructorParameterInjectors = injector
				.getParameterInjectors(constructorInjector.getDependencies(), errors);

		MembersInjector2<T> membersInjector = injector.membersInjectorStore.get(
				constructorInjector.getDeclaringType(), errors);

		InvokerProvider<T> factory = new ConstructorFactory<T>(constructorInjector);

		// The check runs after all three steps, so any errors they record are collected together
		// before the build fails.
		errors.throwIfNewErrors(numErrorsBefore);
		return new ConstructorInjector<T>(membersInjector.getInjectionPoints(),
				factory.getInvoker(), constructorParameterInjectors,
				membersInjector);
	}

}
