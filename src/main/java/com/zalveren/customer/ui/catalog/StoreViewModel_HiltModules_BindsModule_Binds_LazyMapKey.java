/*
 * Holds StoreViewModel's class name as the lazy map key for BindsModule's binding.
 */
package com.zalveren.customer.ui.catalog;

public final class StoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalveren.customer.ui.catalog.StoreViewModel" ;

  static StoreViewModel keepFieldType;
}
