/*
 * Registers CheckoutViewModel with Hilt's view model lookup through two modules that share one
 * lazy class key. BindsModule maps the class to its instance, and KeyModule adds the class to the
 * key set.
 */
package com.zalveren.customer.ui.checkout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CheckoutViewModel_HiltModules {
  private CheckoutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CheckoutViewModel.class)
    public abstract ViewModel binds(
        CheckoutViewModel viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CheckoutViewModel.class)
    public static boolean provide() {
      // The value is only a marker; being present in the key set is what marks the class as
      // injectable.
      return true;
    }
  }
}
