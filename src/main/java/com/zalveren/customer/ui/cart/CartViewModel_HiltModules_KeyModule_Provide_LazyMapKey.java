/*
 * Holds the CartViewModel class name used as KeyModule's lazy map key.
 */
package com.zalveren.customer.ui.cart;

public final class CartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalveren.customer.ui.cart.CartViewModel" ;

  static CartViewModel keepFieldType;
}
