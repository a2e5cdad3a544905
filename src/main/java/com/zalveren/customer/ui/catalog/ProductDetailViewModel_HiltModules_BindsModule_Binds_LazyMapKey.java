/*
 * Holds the ProductDetailViewModel class name that serves as BindsModule's lazy map key string.
 */
package com.zalveren.customer.ui.catalog;

public final class ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalveren.customer.ui.catalog.ProductDetailViewModel" ;

  static ProductDetailViewModel keepFieldType;
}
