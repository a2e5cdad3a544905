/*
 * Builds the base OkHttpClient from AppConfig alone. get resolves the config, and plainOkHttp
 * forwards it to NetworkModule.INSTANCE.plainOkHttp, failing fast if that returns null. Unlike the
 * authed client factory, no interceptor or authenticator goes into this client.
 */
package com.zalveren.core.network;

import com.zalveren.core.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_PlainOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<AppConfig> configProvider;

  private NetworkModule_PlainOkHttpFactory(Provider<AppConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    return plainOkHttp(configProvider.get());
  }

  public static NetworkModule_PlainOkHttpFactory create(Provider<AppConfig> configProvider) {
    return new NetworkModule_PlainOkHttpFactory(configProvider);
  }

  public static OkHttpClient plainOkHttp(AppConfig config) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.plainOkHttp(config));
  }
}
