package com.zalveren.customer.ui.catalog;

import dagger.internal.Factory;

public final class ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProductDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
