/*
 * Holds ProductListViewModel's class name as the lazy map key for KeyModule's entry.
 */
package com.zalveren.customer.ui.catalog;

public final class ProductListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalveren.customer.ui.catalog.ProductListViewModel" ;

  static ProductListViewModel keepFieldType;
}
