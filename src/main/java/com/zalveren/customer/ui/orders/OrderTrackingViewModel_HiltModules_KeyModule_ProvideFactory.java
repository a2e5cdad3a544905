/*
 * Exposes KeyModule.provide() as a Factory of Boolean, returning one shared instance from
 * create().
 */
package com.zalveren.customer.ui.orders;

import dagger.internal.Factory;

public final class OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean returned by provide() is autoboxed to Boolean here.
    return provide();
  }

  public static OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderTrackingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class defers creating the single instance until create() first runs; JVM class
   * initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    static final OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
