/*
 * Turns binding elements and private-element groups into the injector's internal bindings.
 * processBinding rejects any key whose raw type is Void or Provider by recording an error and
 * returning true. Every other binding goes to a BindingProcessorVisitor, which works by target
 * kind. A PrivateElements group gets one ExposedBindingImpl for each exposed key. The errors,
 * bindingData and injector used here are shared with the superclass and with the visitor.
 */
package unnamed;

import com.google.inject.Binding;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.internal.BindingImpl;
import com.google.inject.internal.Errors;
import com.google.inject.internal.ExposedBindingImpl;
import com.google.inject.internal.ProviderMethod;
import com.google.inject.spi.PrivateElements;
import com.google.inject.spi.ProviderInstanceBinding;

/**
 * Handles {@link Binder#bind} and {@link Binder#bindConstant} elements.
 *
 */
final class BindingProcessor extends AbstractBindingProcessor {

  /**
   * Used by BindingProcessorVisitor to request member injection for bound instances and providers.
   */
  final InitializableRegistry initializer;

  @Override
  public Boolean visit(Binding x0) {
    return processBinding(x0);
  }

  @Override
  public Boolean visit(PrivateElements x0) {
    return processPrivateElements(x0);
  }

  BindingProcessor(Errors errors, InitializableRegistry initializer, BindingData bindingData) {
    super(errors, bindingData);
    this.initializer = initializer;
  }

  public <T> Boolean processBinding(Binding<T> command) {
    // A void provider method reports voidProviderMethod. Any other Void-keyed binding reports
    // missingConstantValues. Neither case registers a binding.
    if (Void.class.equals(command.getKey().getTypeLiteral().getRawType())) {
      if (command instanceof ProviderInstanceBinding
          && (((ProviderInstanceBinding) command).getUserSuppliedProvider()
          instanceof ProviderMethod)) {
        errors.voidProviderMethod();
      } else {
        errors.missingConstantValues();
      }
      return true;
    }

    // This is an identity check against com.google.inject.Provider only.
    if(command.getKey().getTypeLiteral().getRawType() == Provider.class){
      this.errors.bindingToProvider();
      return true;
    }

    // The visitor's result becomes this method's Boolean.
    return (Boolean) command.acceptTargetVisitor(
        new BindingProcessorVisitor<T>(this, (BindingImpl<T>) command));
  }

  public Boolean processPrivateElements(PrivateElements command) {
    for (Key<?> key : command.getExposedKeys()) {
      exposeKey(command, key);
    }
    // This returns false however many keys were exposed.
    return false;
  }

  private <T> void exposeKey(PrivateElements privateElements, Key<T> key) {
    ExposedKeyFactory<T> exposedKeyFactory = new ExposedKeyFactory<T>(key, privateElements);
    // The factory is registered as a creation listener before its binding is stored.
    bindingData.addCreationListener(exposedKeyFactory);
    putBinding(new ExposedBindingImpl<T>(
        injector, privateElements.getExposedSource(key), key, exposedKeyFactory, privateElements));
  }
}
