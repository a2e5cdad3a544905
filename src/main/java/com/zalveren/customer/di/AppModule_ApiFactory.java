/*
 * Produces the CustomerApi by taking a Retrofit from its provider and passing it to the api method
 * of AppModule.INSTANCE, once per get call.
 */
package com.zalveren.customer.di;

import com.zalveren.customer.data.remote.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class AppModule_ApiFactory implements Factory<CustomerApi> {
  private final Provider<Retrofit> retrofitProvider;

  private AppModule_ApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApi get() {
    return api(retrofitProvider.get());
  }

  public static AppModule_ApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ApiFactory(retrofitProvider);
  }

  public static CustomerApi api(Retrofit retrofit) {
    // A null from the module method is turned into an exception here, so it is never handed on to
    // code that depends on the api.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.api(retrofit));
  }
}
