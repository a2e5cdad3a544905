/*
 * Creates the RefreshApi from configuration, a base OkHttpClient and a Json instance. All three
 * providers are resolved on get and passed to NetworkModule.INSTANCE.refreshApi behind a non-null
 * check. Its client input is named plain, and it takes no AuthHeaderInterceptor or
 * TokenAuthenticator, unlike the authed client factory.
 */
package com.zalveren.core.network;

import com.zalveren.core.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_RefreshApiFactory implements Factory<RefreshApi> {
  private final Provider<AppConfig> configProvider;

  private final Provider<OkHttpClient> plainProvider;

  private final Provider<Json> jsonProvider;

  private NetworkModule_RefreshApiFactory(Provider<AppConfig> configProvider,
      Provider<OkHttpClient> plainProvider, Provider<Json> jsonProvider) {
    this.configProvider = configProvider;
    this.plainProvider = plainProvider;
    this.jsonProvider = jsonProvider;
  }

  // The values are resolved in the order config, plain, json, which matches the parameter order of
  // the module method.
  @Override
  public RefreshApi get() {
    return refreshApi(configProvider.get(), plainProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_RefreshApiFactory create(Provider<AppConfig> configProvider,
      Provider<OkHttpClient> plainProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_RefreshApiFactory(configProvider, plainProvider, jsonProvider);
  }

  public static RefreshApi refreshApi(AppConfig config, OkHttpClient plain, Json json) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.refreshApi(config, plain, json));
  }
}
