/*
 * Wraps KeyModule.provide as a factory of Boolean so that the key-set entry for
 * AddAddressViewModel can be requested like any other dependency; get boxes the true that provide
 * returns.
 */
package com.zalveren.customer.ui.address;

import dagger.internal.Factory;

public final class AddAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddAddressViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the one shared factory, created on first use of create.
   */
  private static final class InstanceHolder {
    static final AddAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
