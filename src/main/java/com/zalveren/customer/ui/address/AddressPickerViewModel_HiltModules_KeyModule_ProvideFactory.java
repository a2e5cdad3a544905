/*
 * Exposes KeyModule.provide as a factory of Boolean so that the AddressPickerViewModel key-set
 * entry can be supplied like any dependency; get boxes the returned true.
 */
package com.zalveren.customer.ui.address;

import dagger.internal.Factory;

public final class AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddressPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the single shared factory, initialised once when create first reads it.
   */
  private static final class InstanceHolder {
    static final AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddressPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
