/*
 * Adapts `KeyModule.provide` to a Factory of Boolean. `create` hands out one shared instance, and
 * `get` boxes the true value that `provide` forwards.
 */
package com.zalveren.customer.ui.catalog;

import dagger.internal.Factory;

public final class StoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoreViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
