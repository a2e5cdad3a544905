/*
 * Builds a CheckoutViewModel for dependency injection from five providers: cart, addresses,
 * orders, checkout session and payment bridge. create() stores the providers. Each get() call
 * pulls one value from every provider and hands them to newInstance(), which calls the view model
 * constructor. The constructor is private, so create() is the only way to obtain the factory.
 * newInstance() serves callers that already hold the dependencies.
 */
package com.zalveren.customer.ui.checkout;

import com.zalveren.customer.data.repo.AddressRepository;
import com.zalveren.customer.data.repo.CartRepository;
import com.zalveren.customer.data.repo.CheckoutSession;
import com.zalveren.customer.data.repo.OrderRepository;
import com.zalveren.customer.payment.PaymentBridge;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  private final Provider<CartRepository> cartProvider;

  private final Provider<AddressRepository> addressesProvider;

  private final Provider<OrderRepository> ordersProvider;

  private final Provider<CheckoutSession> sessionProvider;

  private final Provider<PaymentBridge> paymentBridgeProvider;

  private CheckoutViewModel_Factory(Provider<CartRepository> cartProvider,
      Provider<AddressRepository> addressesProvider, Provider<OrderRepository> ordersProvider,
      Provider<CheckoutSession> sessionProvider, Provider<PaymentBridge> paymentBridgeProvider) {
    this.cartProvider = cartProvider;
    this.addressesProvider = addressesProvider;
    this.ordersProvider = ordersProvider;
    this.sessionProvider = sessionProvider;
    this.paymentBridgeProvider = paymentBridgeProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // Providers are read in constructor-parameter order on every call, so each get() yields a
    // separate view model built from whatever each provider returns at that moment.
    return newInstance(cartProvider.get(), addressesProvider.get(), ordersProvider.get(), sessionProvider.get(), paymentBridgeProvider.get());
  }

  public static CheckoutViewModel_Factory create(Provider<CartRepository> cartProvider,
      Provider<AddressRepository> addressesProvider, Provider<OrderRepository> ordersProvider,
      Provider<CheckoutSession> sessionProvider, Provider<PaymentBridge> paymentBridgeProvider) {
    return new CheckoutViewModel_Factory(cartProvider, addressesProvider, ordersProvider, sessionProvider, paymentBridgeProvider);
  }

  /**
   * Arguments map one-to-one onto the CheckoutViewModel constructor, so a changed constructor
   * signature has to be matched here, in get() and in create().
   */
  public static CheckoutViewModel newInstance(CartRepository cart, AddressRepository addresses,
      OrderRepository orders, CheckoutSession session, PaymentBridge paymentBridge) {
    return new CheckoutViewModel(cart, addresses, orders, session, paymentBridge);
  }
}
