/*
 * Registers ProductListViewModel with Hilt. KeyModule contributes a true entry to the key set
 * under its lazy class key, and BindsModule maps that same key to the injected view model typed as
 * ViewModel.
 */
package com.zalveren.customer.ui.catalog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProductListViewModel_HiltModules {
  private ProductListViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The map needs a value for each key, so this always returns true.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ProductListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ProductListViewModel.class)
    public abstract ViewModel binds(ProductListViewModel vm);
  }
}
