/*
 * Gives the view model's fully qualified class name as a string for the lazy key of BindsModule's
 * binding.
 */
package com.zalveren.customer.ui.prescription;

public final class PrescriptionUploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalveren.customer.ui.prescription.PrescriptionUploadViewModel";

  static PrescriptionUploadViewModel keepFieldType;
}
