/*
 * Registers ProductDetailViewModel with Hilt under a lazy class key in two maps. KeyModule puts a
 * true marker into the key set, and BindsModule binds the injected instance to the same key as a
 * ViewModel.
 */
package com.zalveren.customer.ui.catalog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProductDetailViewModel_HiltModules {
  private ProductDetailViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ProductDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * This is an abstract binding with no body, so the parameter instance itself becomes the map
     * value.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ProductDetailViewModel.class)
    public abstract ViewModel binds(ProductDetailViewModel vm);
  }
}
