/*
 * Supplies AppConfig by calling the appConfig method of AppModule.INSTANCE, which takes no inputs,
 * so one shared factory instance serves every caller.
 */
package com.zalveren.customer.di;

import com.zalveren.core.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppConfigFactory implements Factory<AppConfig> {
  @Override
  public AppConfig get() {
    return appConfig();
  }

  public static AppModule_AppConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppConfig appConfig() {
    // Throws instead of returning null if the module yields no config.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.appConfig());
  }

  private static final class InstanceHolder {
    static final AppModule_AppConfigFactory INSTANCE = new AppModule_AppConfigFactory();
  }
}
