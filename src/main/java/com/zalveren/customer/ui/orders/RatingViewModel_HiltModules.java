/*
 * Makes RatingViewModel injectable through Hilt. BindsModule puts the view model into the
 * ViewModel map keyed by class. KeyModule puts true into the key set under the same lazy class
 * key.
 */
package com.zalveren.customer.ui.orders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RatingViewModel_HiltModules {
  private RatingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RatingViewModel.class)
    public abstract ViewModel binds(
        RatingViewModel viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-set entries tell Hilt which classes it may resolve from the map.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RatingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
