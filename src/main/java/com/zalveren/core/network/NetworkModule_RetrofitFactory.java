/*
 * Assembles the Retrofit instance that NetworkModule_CoreApiFactory consumes. get resolves
 * AppConfig, an OkHttpClient and Json, then NetworkModule.INSTANCE.retrofit builds the instance
 * and checkNotNullFromProvides rejects a null.
 */
package com.zalveren.core.network;

import com.zalveren.core.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<AppConfig> configProvider;

  // This field is named client rather than plain, so this factory does not fix which OkHttpClient
  // binding backs the Retrofit used for CoreApi. That depends on the provider passed to create.
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private NetworkModule_RetrofitFactory(Provider<AppConfig> configProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(configProvider.get(), clientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_RetrofitFactory create(Provider<AppConfig> configProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_RetrofitFactory(configProvider, clientProvider, jsonProvider);
  }

  // The parameter order config, client, json must match the module method.
  public static Retrofit retrofit(AppConfig config, OkHttpClient client, Json json) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.retrofit(config, client, json));
  }
}
