package com.zalveren.customer.ui.address;

public final class AddAddressViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the key type.
  static AddAddressViewModel keepFieldType = null;

  /**
   * This must equal AddAddressViewModel's fully qualified name, or the entry no longer matches.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.address.AddAddressViewModel";
}
