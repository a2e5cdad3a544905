/*
 * Turns a Retrofit instance into the CoreApi service. get resolves the Retrofit provider and
 * passes it to coreApi, which calls NetworkModule.INSTANCE.coreApi and rejects a null result
 * through checkNotNullFromProvides.
 */
package com.zalveren.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_CoreApiFactory implements Factory<CoreApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_CoreApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoreApi get() {
    return coreApi(retrofitProvider.get());
  }

  public static NetworkModule_CoreApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_CoreApiFactory(retrofitProvider);
  }

  // This can be used without a provider. A null from the module throws here instead of being
  // injected.
  public static CoreApi coreApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.coreApi(retrofit));
  }
}
