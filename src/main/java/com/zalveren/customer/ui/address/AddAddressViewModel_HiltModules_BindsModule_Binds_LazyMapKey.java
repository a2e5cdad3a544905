package com.zalveren.customer.ui.address;

public final class AddAddressViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the key type.
  static AddAddressViewModel keepFieldType = null;

  /**
   * This must equal AddAddressViewModel's fully qualified name. A move or rename breaks the
   * lookup.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.address.AddAddressViewModel";
}
