/*
 * Carries the same LoginViewModel class-name string for the key-set entry, plus a typed field that
 * refers to that class.
 */
package com.zalveren.core.auth;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalveren.core.auth.LoginViewModel";
}
