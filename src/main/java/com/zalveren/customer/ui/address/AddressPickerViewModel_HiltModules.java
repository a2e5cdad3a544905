/*
 * Enters AddressPickerViewModel into the Hilt view-model maps, keyed by its class. KeyModule puts
 * the class into the key set with the value true, and BindsModule maps the same key to the view
 * model typed as ViewModel, so both entries stay paired.
 */
package com.zalveren.customer.ui.address;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddressPickerViewModel_HiltModules {
  private AddressPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AddressPickerViewModel.class)
    public static boolean provide() {
      // The value is fixed at true; the map entry exists only to record the key.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AddressPickerViewModel.class)
    public abstract ViewModel binds(AddressPickerViewModel viewModel);
  }
}
