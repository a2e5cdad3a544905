/*
 * Builds an OrderTrackingViewModel from a SavedStateHandle and an order repository. create() keeps
 * both providers. get() resolves them in that order and passes them to newInstance(), which
 * forwards them to the constructor.
 */
package com.zalveren.customer.ui.orders;

import androidx.lifecycle.SavedStateHandle;

import com.zalveren.customer.data.repo.OrderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrderTrackingViewModel_Factory implements Factory<OrderTrackingViewModel> {
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<OrderRepository> ordersProvider;

  private OrderTrackingViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<OrderRepository> ordersProvider) {
    this.savedStateProvider = savedStateProvider;
    this.ordersProvider = ordersProvider;
  }

  @Override
  public OrderTrackingViewModel get() {
    // Hilt supplies the SavedStateHandle from the view model's own component, so each view model
    // sees the saved state of the screen that requested it.
    return newInstance(savedStateProvider.get(), ordersProvider.get());
  }

  public static OrderTrackingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateProvider, Provider<OrderRepository> ordersProvider) {
    return new OrderTrackingViewModel_Factory(savedStateProvider, ordersProvider);
  }

  public static OrderTrackingViewModel newInstance(SavedStateHandle savedState,
      OrderRepository orders) {
    // Argument order follows the constructor: saved state first, then orders.
    return new OrderTrackingViewModel(savedState, orders);
  }
}
