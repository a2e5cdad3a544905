package com.zalveren.customer.ui;

public final class RootViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the key type.
  static RootViewModel keepFieldType = null;

  /**
   * This must spell the fully qualified name of RootViewModel. A rename or move leaves the key
   * pointing at nothing.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.RootViewModel";
}
