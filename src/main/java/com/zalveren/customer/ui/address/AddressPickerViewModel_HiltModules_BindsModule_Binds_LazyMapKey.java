package com.zalveren.customer.ui.address;

public final class AddressPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the key type.
  static AddressPickerViewModel keepFieldType = null;

  /**
   * This must equal AddressPickerViewModel's fully qualified name. A rename or move breaks the
   * lookup.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.address.AddressPickerViewModel";
}
