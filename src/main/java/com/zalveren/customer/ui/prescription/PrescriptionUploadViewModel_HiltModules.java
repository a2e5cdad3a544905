/*
 * Registers PrescriptionUploadViewModel with Hilt's ViewModel maps. KeyModule adds the class key
 * to the key set, and BindsModule maps that same key to the view model. Both entries must carry
 * the same class key for the two maps to match.
 */
package com.zalveren.customer.ui.prescription;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrescriptionUploadViewModel_HiltModules {
  private PrescriptionUploadViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PrescriptionUploadViewModel.class)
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
    @LazyClassKey(PrescriptionUploadViewModel.class)
    public abstract ViewModel binds(PrescriptionUploadViewModel vm);
  }
}
