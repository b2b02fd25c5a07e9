/*
 * Builds the injector's internal binding for one user binding, choosing the work by the binding's
 * target kind. Processor is an inner class of AbstractBindingProcessor, and the key, source and
 * scoping it supplies come from the binding being processed. The injector, errors, initializer,
 * bindingData and putBinding come through outer. Constructor, instance, provider-instance,
 * provider-key and linked-key targets each call applyScoping and then build a factory. Apart from
 * the constructor case, they wrap that factory with Scoping.scope, register the result, and return
 * true. Untargetted bindings return false. Exposed, converted-constant and provider bindings throw
 * IllegalArgumentException, and any other kind throws IllegalStateException.
 */
package unnamed;

import com.google.inject.Binding;
import com.google.inject.Key;
import com.google.inject.internal.BindingImpl;
import com.google.inject.internal.ErrorsException;
import com.google.inject.internal.LinkedBindingImpl;
import com.google.inject.internal.Scoping;
import com.google.inject.spi.ConstructorBinding;
import com.google.inject.spi.ConvertedConstantBinding;
import com.google.inject.spi.ExposedBinding;
import com.google.inject.spi.InjectionPoint;
import com.google.inject.spi.InstanceBinding;
import com.google.inject.spi.LinkedKeyBinding;
import com.google.inject.spi.ProviderBinding;
import com.google.inject.spi.ProviderInstanceBinding;
import com.google.inject.spi.ProviderKeyBinding;
import com.google.inject.spi.UntargettedBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Visits the target of a binding and registers the matching internal binding.
 */
class BindingProcessorVisitor<T> extends AbstractBindingProcessor.Processor<T, Boolean> {
    /**
     * This is the same processor that was passed as the enclosing instance to processor.super. It
     * is kept under a name so the methods below can reach its shared state.
     */
    final BindingProcessor outer;

    BindingProcessorVisitor(BindingProcessor processor, BindingImpl<T> binding) {
        // This qualified super call is needed because Processor is an inner class and must have a
        // BindingProcessor as its enclosing instance.
        processor.super(binding);
        this.outer=processor;
    }

    @Override
    public Boolean visit(ConstructorBinding binding) {
        return processConstructor(binding);
    }

    @Override
    public Boolean visit(ConvertedConstantBinding binding) {
        return processConvertedConstant(binding);
    }

    @Override
    public Boolean visit(ExposedBinding binding) {
        return processExposed(binding);
    }

    @Override
    public Boolean visit(InstanceBinding binding) {
        return processInstance(binding);
    }

    @Override
    public Boolean visit(LinkedKeyBinding binding) {
        return processLinkedKey(binding);
    }

    @Override
    public Boolean visit(ProviderBinding binding) {
        return processProvider(binding);
    }

    @Override
    public Boolean visit(ProviderInstanceBinding binding) {
        return processProviderInstance(binding);
    }

    @Override
    public Boolean visit(ProviderKeyBinding binding) {
        return processProviderKey(binding);
    }

    @Override
    public Boolean visit(UntargettedBinding untargetted) {
        return processUntargetted(untargetted);
    }

    @Override
    protected Boolean visitOther(Binding binding) {
        return processOther(binding);
    }

    public Boolean processConstructor(ConstructorBinding binding) {
    // This runs before scoping is read, in this method and in the four processors that follow.
    applyScoping();
    try {
      ConstructorBindingImpl<T> onInjector =
          ConstructorBindingImpl.create(
              outer.injector, key, binding.getConstructor(), source, scoping, outer.errors, false, false);
      // Injection is scheduled before the binding is stored.
      scheduleInjection((BindingImpl) onInjector);
      outer.putBinding(onInjector);
    } catch (ErrorsException e) {
      // If create fails, its errors are merged and a binding from createBinding is stored in its
      // place, so the key still ends up bound.
      outer.errors.merge(e.getErrors());
      outer.putBinding(outer.createBinding(outer.injector, key, source));
    }
    return true;
  }

    public Boolean processInstance(InstanceBinding binding) {
    applyScoping();
    Set<InjectionPoint> injectionPoints = binding.getInjectionPoints();
    // This is an unchecked cast of the instance to the key's type.
    T instance = (T) binding.getInstance();
    
    // The factory wraps the Initializable that is returned here, not the raw instance.
    Initializable<T> ref = outer.initializer.requestInjection(
        outer.injector, instance, binding, source, injectionPoints);
    ProviderFactory<T> factory = new InitializableFactory<T>(ref);

    ProviderFactory<? extends T> scopedFactory
        = Scoping.scope(key, outer.injector, factory, source, scoping);
    outer.putBinding(new InstanceBindingImpl<T>(outer.injector, key, source,
        scopedFactory, injectionPoints, instance));
    return true;
  }

    public Boolean processProviderInstance(ProviderInstanceBinding binding) {
    applyScoping();
    Provider<? extends T> provider = binding.getUserSuppliedProvider();
    Set<InjectionPoint> injectionPoints = binding.getInjectionPoints();
    Initializable<Provider<? extends T>> initializable = outer.initializer
        .requestInjection(outer.injector, provider, null, source, injectionPoints);

    // Circular proxies are enabled unless the injector's options disable them. The provision
    // listeners are looked up for this binding.
    ProviderFactory<T> factory = new ProviderInstanceFactory<T>(
        initializable, source, !outer.injector.options.disableCircularProxies,
            outer.injector.provisionListenerStore.get(binding)
    );

    ProviderFactory<? extends T> scopedFactory
        = Scoping.scope(key, outer.injector, factory, source, scoping);
    outer.putBinding(new ProviderInstanceBindingImpl<T>(outer.injector, key, source,
        scopedFactory, scoping, provider, injectionPoints));
    return true;
  }

    public Boolean processProviderKey(ProviderKeyBinding binding) {
    applyScoping();
    Key<? extends Provider<? extends T>> providerKey = binding.getProviderKey();

    BoundProviderFactory boundProviderFactory = new BoundProviderFactory<T>(
        outer.injector, providerKey, source, !outer.injector.options.disableCircularProxies,
            outer.injector.provisionListenerStore.get(binding)
    );
    // The factory is registered as a creation listener before it is scoped and stored.
    outer.bindingData.addCreationListener(boundProviderFactory);

    ProviderFactory<? extends T> scopedFactory
        = Scoping.scope(key, outer.injector, boundProviderFactory, source, scoping);
    outer.putBinding(new ProviderKeyBindingImpl<T>(
        outer.injector, key, source, scopedFactory, scoping, providerKey));

    return true;
  }

    public Boolean processLinkedKey(LinkedKeyBinding binding) {
    applyScoping();
    Key<? extends T> linkedKey = binding.getLinkedKey();
    // A key that links to itself records recursiveBinding. Processing still continues, so a
    // LinkedBindingImpl is registered anyway.
    if (key.equals(linkedKey)) {
      outer.errors.recursiveBinding();
    }

    // LinkedKeyFactory is used as a raw type here, which is why the unchecked warning is
    // suppressed.
    @SuppressWarnings("unchecked")
    LinkedKeyFactory factory = new LinkedKeyFactory(outer.injector, key, linkedKey, source);
    outer.bindingData.addCreationListener(factory);

    ProviderFactory<? extends T> scopedFactory
        = Scoping.scope(key, outer.injector, factory, source, scoping);
    outer.putBinding(new LinkedBindingImpl<T>(
        outer.injector, key, source, scopedFactory, scoping, linkedKey));

    return true;
  }

    public Boolean processUntargetted(UntargettedBinding binding) {
    // This returns false and registers nothing.
    return false;
  }

    public Boolean processExposed(ExposedBinding binding) {
    // Exposed, converted-constant and provider bindings all end in this same exception.
    throw new IllegalArgumentException("Cannot apply a non-module element");
  }

    public Boolean processConvertedConstant(ConvertedConstantBinding binding) {
    throw new IllegalArgumentException("Cannot apply a non-module element");
  }

    public Boolean processProvider(ProviderBinding binding) {
    throw new IllegalArgumentException("Cannot apply a non-module element");
  }

    protected Boolean processOther(Binding binding) {
    // This is reached only for a binding kind that none of the visit overloads above match.
    throw new IllegalStateException("BindingProcessor should override all visitations");
  }

}
