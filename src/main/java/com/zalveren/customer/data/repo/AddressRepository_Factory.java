/*
 * Builds an AddressRepository from two providers, one for the remote CustomerApi and one for the
 * CustomerDatabase. create stores the providers, and each get call asks both for a value and
 * passes them to newInstance, so every call constructs a separate repository.
 */
package com.zalveren.customer.data.repo;

import com.zalveren.customer.data.local.CustomerDatabase;
import com.zalveren.customer.data.remote.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider<CustomerApi> apiProvider;

  private final Provider<CustomerDatabase> dbProvider;

  private AddressRepository_Factory(Provider<CustomerApi> apiProvider,
      Provider<CustomerDatabase> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public AddressRepository get() {
    return newInstance(apiProvider.get(), dbProvider.get());
  }

  public static AddressRepository_Factory create(Provider<CustomerApi> apiProvider,
      Provider<CustomerDatabase> dbProvider) {
    return new AddressRepository_Factory(apiProvider, dbProvider);
  }

  /**
   * Static so a caller that already holds both dependencies can build the repository without
   * providers; get goes through it as well.
   */
  public static AddressRepository newInstance(CustomerApi api, CustomerDatabase db) {
    return new AddressRepository(api, db);
  }
}
