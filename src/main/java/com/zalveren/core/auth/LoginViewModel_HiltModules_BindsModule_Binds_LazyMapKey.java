/*
 * Holds the LoginViewModel class name as the string map key for the binding, plus a typed field
 * that refers to that class.
 */
package com.zalveren.core.auth;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalveren.core.auth.LoginViewModel";
}
