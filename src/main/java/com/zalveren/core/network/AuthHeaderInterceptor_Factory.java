/*
 * Supplies AuthHeaderInterceptor objects built from a SessionStore. create stores the provider,
 * and get resolves it on every call and hands the result to newInstance, so each get returns a new
 * interceptor.
 */
package com.zalveren.core.network;

import com.zalveren.core.session.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthHeaderInterceptor_Factory implements Factory<AuthHeaderInterceptor> {
  private final Provider<SessionStore> sessionStoreProvider;

  private AuthHeaderInterceptor_Factory(Provider<SessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  // The session store is fetched on each call rather than kept in this factory.
  @Override
  public AuthHeaderInterceptor get() {
    return newInstance(sessionStoreProvider.get());
  }

  public static AuthHeaderInterceptor_Factory create(Provider<SessionStore> sessionStoreProvider) {
    return new AuthHeaderInterceptor_Factory(sessionStoreProvider);
  }

  public static AuthHeaderInterceptor newInstance(SessionStore sessionStore) {
    return new AuthHeaderInterceptor(sessionStore);
  }
}
