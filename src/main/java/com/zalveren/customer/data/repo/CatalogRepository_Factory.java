/*
 * Supplies CatalogRepository instances, each built from a CustomerApi and a CustomerDatabase drawn
 * from the providers that create captures.
 */
package com.zalveren.customer.data.repo;

import com.zalveren.customer.data.local.CustomerDatabase;
import com.zalveren.customer.data.remote.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CatalogRepository_Factory implements Factory<CatalogRepository> {
  private final Provider<CustomerApi> apiProvider;

  private final Provider<CustomerDatabase> dbProvider;

  private CatalogRepository_Factory(Provider<CustomerApi> apiProvider,
      Provider<CustomerDatabase> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public CatalogRepository get() {
    // The api provider is asked before the database provider, and nothing is cached in this
    // factory, so each call returns a new repository built from whatever the two providers yield
    // at that moment.
    return newInstance(apiProvider.get(), dbProvider.get());
  }

  public static CatalogRepository_Factory create(Provider<CustomerApi> apiProvider,
      Provider<CustomerDatabase> dbProvider) {
    return new CatalogRepository_Factory(apiProvider, dbProvider);
  }

  public static CatalogRepository newInstance(CustomerApi api, CustomerDatabase db) {
    return new CatalogRepository(api, db);
  }
}
