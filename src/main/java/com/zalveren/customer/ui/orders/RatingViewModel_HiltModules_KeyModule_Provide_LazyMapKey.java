package com.zalveren.customer.ui.orders;

public final class RatingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced for the lazy class key.
  static RatingViewModel keepFieldType;

  /**
   * Must equal RatingViewModel's fully qualified name, or the key stops matching.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.orders.RatingViewModel";
}
