/*
 * Wraps KeyModule.provide() as a Boolean factory, with create() always returning the same shared
 * instance.
 */
package com.zalveren.customer.ui.orders;

import dagger.internal.Factory;

public final class RatingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the constant result of provide() into a Boolean.
    return provide();
  }

  public static RatingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RatingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built once, the first time create() touches the holder class.
   */
  private static final class InstanceHolder {
    static final RatingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RatingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
