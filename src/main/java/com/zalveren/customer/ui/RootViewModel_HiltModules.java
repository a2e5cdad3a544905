/*
 * Registers RootViewModel in the Hilt view-model maps under a key for its class. KeyModule adds
 * the class to the key set by mapping it to true, and BindsModule maps the same class key to the
 * RootViewModel binding, typed as ViewModel.
 */
package com.zalveren.customer.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RootViewModel_HiltModules {
  private RootViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RootViewModel.class)
    public static boolean provide() {
      // The value carries no information; only the presence of the key matters.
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
    @LazyClassKey(RootViewModel.class)
    public abstract ViewModel binds(RootViewModel viewModel);
  }
}
