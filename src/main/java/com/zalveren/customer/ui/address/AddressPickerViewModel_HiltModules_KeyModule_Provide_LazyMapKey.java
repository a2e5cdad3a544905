package com.zalveren.customer.ui.address;

public final class AddressPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the key type.
  static AddressPickerViewModel keepFieldType = null;

  /**
   * This must match AddressPickerViewModel's fully qualified name, or the key entry stops
   * resolving.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.address.AddressPickerViewModel";
}
