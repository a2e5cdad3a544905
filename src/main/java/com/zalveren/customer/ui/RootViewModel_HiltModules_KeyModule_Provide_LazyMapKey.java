package com.zalveren.customer.ui;

public final class RootViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the key type.
  static RootViewModel keepFieldType = null;

  /**
   * This must match RootViewModel's fully qualified name, or the key entry no longer resolves.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.RootViewModel";
}
