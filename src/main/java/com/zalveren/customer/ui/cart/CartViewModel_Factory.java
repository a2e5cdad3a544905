/*
 * Builds CartViewModel instances for Dagger. `create` keeps one provider per constructor
 * dependency. Each `get` call pulls a value from both providers and passes them to `newInstance`,
 * which calls the constructor directly.
 */
package com.zalveren.customer.ui.cart;

import com.zalveren.customer.data.repo.CartRepository;
import com.zalveren.customer.data.repo.CheckoutSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CartViewModel_Factory implements Factory<CartViewModel> {
  private final Provider<CartRepository> cartProvider;

  private final Provider<CheckoutSession> sessionProvider;

  private CartViewModel_Factory(Provider<CartRepository> cartProvider,
      Provider<CheckoutSession> sessionProvider) {
    this.cartProvider = cartProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CartViewModel get() {
    // Both providers are read on every call, so whether the cart and session are shared across
    // view models depends on their own bindings.
    return newInstance(cartProvider.get(), sessionProvider.get());
  }

  public static CartViewModel_Factory create(Provider<CartRepository> cartProvider,
      Provider<CheckoutSession> sessionProvider) {
    return new CartViewModel_Factory(cartProvider, sessionProvider);
  }

  public static CartViewModel newInstance(CartRepository cart, CheckoutSession session) {
    return new CartViewModel(cart, session);
  }
}
