/*
 * Exposes KeyModule's boolean as a Factory. Both get and provide delegate to KeyModule.provide,
 * and create always returns one shared instance.
 */
package com.zalveren.customer.ui.prescription;

import dagger.internal.Factory;

public final class PrescriptionUploadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrescriptionUploadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrescriptionUploadViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building the single instance until create first touches it. Class
   * initialization runs once, even across threads.
   */
  private static final class InstanceHolder {
    static final PrescriptionUploadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrescriptionUploadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
