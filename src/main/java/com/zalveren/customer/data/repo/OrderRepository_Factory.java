/*
 * Assembles an OrderRepository from three providers: the remote CustomerApi, the CustomerDatabase
 * and a CartRepository. create captures the providers, and get resolves all three and passes them
 * to newInstance, so the order repository receives whatever cart repository that provider yields.
 */
package com.zalveren.customer.data.repo;

import com.zalveren.customer.data.local.CustomerDatabase;
import com.zalveren.customer.data.remote.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<CustomerApi> apiProvider;

  private final Provider<CustomerDatabase> dbProvider;

  private final Provider<CartRepository> cartProvider;

  private OrderRepository_Factory(Provider<CustomerApi> apiProvider,
      Provider<CustomerDatabase> dbProvider, Provider<CartRepository> cartProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
    this.cartProvider = cartProvider;
  }

  @Override
  public OrderRepository get() {
    // Arguments are resolved in the order api, then database, then cart; no instance is kept here,
    // so every call constructs a new repository.
    return newInstance(apiProvider.get(), dbProvider.get(), cartProvider.get());
  }

  public static OrderRepository_Factory create(Provider<CustomerApi> apiProvider,
      Provider<CustomerDatabase> dbProvider, Provider<CartRepository> cartProvider) {
    return new OrderRepository_Factory(apiProvider, dbProvider, cartProvider);
  }

  public static OrderRepository newInstance(CustomerApi api, CustomerDatabase db,
      CartRepository cart) {
    return new OrderRepository(api, db, cart);
  }
}
