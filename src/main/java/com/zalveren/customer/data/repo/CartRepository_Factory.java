/*
 * Builds a CartRepository from a single CustomerDatabase provider: create wraps the provider, and
 * every get call pulls the database from it and hands it to newInstance, which constructs a fresh
 * repository.
 */
package com.zalveren.customer.data.repo;

import com.zalveren.customer.data.local.CustomerDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CartRepository_Factory implements Factory<CartRepository> {
  private final Provider<CustomerDatabase> dbProvider;

  private CartRepository_Factory(Provider<CustomerDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CartRepository get() {
    return newInstance(dbProvider.get());
  }

  public static CartRepository_Factory create(Provider<CustomerDatabase> dbProvider) {
    return new CartRepository_Factory(dbProvider);
  }

  public static CartRepository newInstance(CustomerDatabase db) {
    return new CartRepository(db);
  }
}
