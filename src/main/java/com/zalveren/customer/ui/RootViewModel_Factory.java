/*
 * Builds RootViewModel instances from a SessionStore provider and an AddressRepository provider.
 * create keeps both providers, get resolves them on each call, and newInstance runs the
 * constructor, so each request yields a separate view model paired with whatever session and
 * repository the providers return.
 */
package com.zalveren.customer.ui;

import com.zalveren.core.session.SessionStore;
import com.zalveren.customer.data.repo.AddressRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<SessionStore> sessionProvider;

  private final Provider<AddressRepository> addressesProvider;

  private RootViewModel_Factory(Provider<SessionStore> sessionProvider,
      Provider<AddressRepository> addressesProvider) {
    this.sessionProvider = sessionProvider;
    this.addressesProvider = addressesProvider;
  }

  @Override
  public RootViewModel get() {
    return newInstance(sessionProvider.get(), addressesProvider.get());
  }

  public static RootViewModel_Factory create(Provider<SessionStore> sessionProvider,
      Provider<AddressRepository> addressesProvider) {
    return new RootViewModel_Factory(sessionProvider, addressesProvider);
  }

  /**
   * Public and static so the same construction can be used with dependencies already in hand.
   */
  public static RootViewModel newInstance(SessionStore session, AddressRepository addresses) {
    return new RootViewModel(session, addresses);
  }
}
