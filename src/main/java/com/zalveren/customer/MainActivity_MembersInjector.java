/*
 * Fills MainActivity's paymentBridge field. create wraps a provider, and each injectMembers call
 * takes one PaymentBridge from it and assigns it through the static injectPaymentBridge.
 */
package com.zalveren.customer;

import com.zalveren.customer.payment.PaymentBridge;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PaymentBridge> paymentBridgeProvider;

  private MainActivity_MembersInjector(Provider<PaymentBridge> paymentBridgeProvider) {
    this.paymentBridgeProvider = paymentBridgeProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectPaymentBridge(instance, paymentBridgeProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<PaymentBridge> paymentBridgeProvider) {
    return new MainActivity_MembersInjector(paymentBridgeProvider);
  }

  /**
   * Writes the field directly, so paymentBridge must stay reachable from this package. The static
   * form lets callers inject a ready value without a provider.
   */
  public static void injectPaymentBridge(MainActivity instance, PaymentBridge paymentBridge) {
    instance.paymentBridge = paymentBridge;
  }
}
