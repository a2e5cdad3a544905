/*
 * Constructs TokenAuthenticator from a SessionStore and a RefreshApi source. get resolves the
 * store immediately but passes the RefreshApi provider itself, unresolved, so the authenticator
 * can obtain the refresh API when it needs it.
 */
package com.zalveren.core.network;

import com.zalveren.core.session.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<RefreshApi> refreshApiProvider;

  private TokenAuthenticator_Factory(Provider<SessionStore> sessionStoreProvider,
      Provider<RefreshApi> refreshApiProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.refreshApiProvider = refreshApiProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // Because the RefreshApi provider is passed along uncalled, building an authenticator does not
    // also build the refresh API. The refresh API is resolved only when the authenticator calls
    // the provider.
    return newInstance(sessionStoreProvider.get(), refreshApiProvider);
  }

  public static TokenAuthenticator_Factory create(Provider<SessionStore> sessionStoreProvider,
      Provider<RefreshApi> refreshApiProvider) {
    return new TokenAuthenticator_Factory(sessionStoreProvider, refreshApiProvider);
  }

  public static TokenAuthenticator newInstance(SessionStore sessionStore,
      javax.inject.Provider<RefreshApi> refreshApi) {
    return new TokenAuthenticator(sessionStore, refreshApi);
  }
}
