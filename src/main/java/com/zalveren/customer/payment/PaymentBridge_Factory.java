/*
 * Creates a new PaymentBridge on each get call. The bridge has no dependencies, so create hands
 * out one shared factory kept in a lazily loaded holder class.
 */
package com.zalveren.customer.payment;

import dagger.internal.Factory;

public final class PaymentBridge_Factory implements Factory<PaymentBridge> {
  @Override
  public PaymentBridge get() {
    return newInstance();
  }

  public static PaymentBridge_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentBridge newInstance() {
    return new PaymentBridge();
  }

  private static final class InstanceHolder {
    static final PaymentBridge_Factory INSTANCE = new PaymentBridge_Factory();
  }
}
