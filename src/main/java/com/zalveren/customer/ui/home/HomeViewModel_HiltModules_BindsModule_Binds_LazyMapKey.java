package com.zalveren.customer.ui.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced for the lazy class key.
  static HomeViewModel keepFieldType;

  /**
   * Must equal HomeViewModel's fully qualified name, or the key stops matching.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.home.HomeViewModel";
}
