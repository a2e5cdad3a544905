/*
 * Creates CheckoutSession objects, which need no dependencies, so get builds a new one per call
 * through newInstance.
 */
package com.zalveren.customer.data.repo;

import dagger.internal.Factory;

public final class CheckoutSession_Factory implements Factory<CheckoutSession> {
  @Override
  public CheckoutSession get() {
    return newInstance();
  }

  public static CheckoutSession_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckoutSession newInstance() {
    return new CheckoutSession();
  }

  /**
   * The shared factory is built when create first touches this holder class, and the JVM runs that
   * class initialisation only once.
   */
  private static final class InstanceHolder {
    static final CheckoutSession_Factory INSTANCE = new CheckoutSession_Factory();
  }
}
