/*
 * Builds an OrderHistoryViewModel from a single order repository provider. get() resolves the
 * provider and delegates to newInstance().
 */
package com.zalveren.customer.ui.orders;

import com.zalveren.customer.data.repo.OrderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrderHistoryViewModel_Factory implements Factory<OrderHistoryViewModel> {
  private final Provider<OrderRepository> ordersProvider;

  private OrderHistoryViewModel_Factory(Provider<OrderRepository> ordersProvider) {
    this.ordersProvider = ordersProvider;
  }

  @Override
  public OrderHistoryViewModel get() {
    // The provider is resolved fresh on every get(), so each call builds a new view model.
    return newInstance(ordersProvider.get());
  }

  public static OrderHistoryViewModel_Factory create(Provider<OrderRepository> ordersProvider) {
    return new OrderHistoryViewModel_Factory(ordersProvider);
  }

  public static OrderHistoryViewModel newInstance(OrderRepository orders) {
    return new OrderHistoryViewModel(orders);
  }
}
