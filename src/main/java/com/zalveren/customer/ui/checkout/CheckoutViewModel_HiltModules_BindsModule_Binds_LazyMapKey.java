package com.zalveren.customer.ui.checkout;

public final class CheckoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced for the lazy class key.
  static CheckoutViewModel keepFieldType;

  /**
   * Must equal CheckoutViewModel's fully qualified name, or the key stops matching.
   */
  public static String lazyClassKeyName = "com.zalveren.customer.ui.checkout.CheckoutViewModel";
}
