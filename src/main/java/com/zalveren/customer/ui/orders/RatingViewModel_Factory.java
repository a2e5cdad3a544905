/*
 * Builds a RatingViewModel from a SavedStateHandle provider and an order repository provider.
 * create() stores them. get() resolves both and calls newInstance(), which invokes the constructor
 * with saved state first.
 */
package com.zalveren.customer.ui.orders;

import androidx.lifecycle.SavedStateHandle;

import com.zalveren.customer.data.repo.OrderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RatingViewModel_Factory implements Factory<RatingViewModel> {
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<OrderRepository> ordersProvider;

  private RatingViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<OrderRepository> ordersProvider) {
    this.savedStateProvider = savedStateProvider;
    this.ordersProvider = ordersProvider;
  }

  @Override
  public RatingViewModel get() {
    // Both providers are resolved again on each call, so each get() returns a separate
    // RatingViewModel.
    return newInstance(savedStateProvider.get(), ordersProvider.get());
  }

  public static RatingViewModel_Factory create(Provider<SavedStateHandle> savedStateProvider,
      Provider<OrderRepository> ordersProvider) {
    return new RatingViewModel_Factory(savedStateProvider, ordersProvider);
  }

  /**
   * Must stay in step with the RatingViewModel constructor parameters.
   */
  public static RatingViewModel newInstance(SavedStateHandle savedState, OrderRepository orders) {
    return new RatingViewModel(savedState, orders);
  }
}
