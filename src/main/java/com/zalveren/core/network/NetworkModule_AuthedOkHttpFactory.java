/*
 * Produces the authenticated OkHttpClient. get resolves a base client, an AuthHeaderInterceptor
 * and a TokenAuthenticator, then delegates to NetworkModule.INSTANCE.authedOkHttp. The result
 * passes through checkNotNullFromProvides, so a null from the module fails at injection time
 * rather than when the client is first used.
 */
package com.zalveren.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_AuthedOkHttpFactory implements Factory<OkHttpClient> {
  // Both plainOkHttp and authedOkHttp return OkHttpClient, so the binding that feeds this provider
  // is fixed by whoever calls create, not by this class.
  private final Provider<OkHttpClient> plainProvider;

  private final Provider<AuthHeaderInterceptor> authHeaderProvider;

  private final Provider<TokenAuthenticator> authenticatorProvider;

  private NetworkModule_AuthedOkHttpFactory(Provider<OkHttpClient> plainProvider,
      Provider<AuthHeaderInterceptor> authHeaderProvider,
      Provider<TokenAuthenticator> authenticatorProvider) {
    this.plainProvider = plainProvider;
    this.authHeaderProvider = authHeaderProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return authedOkHttp(plainProvider.get(), authHeaderProvider.get(), authenticatorProvider.get());
  }

  public static NetworkModule_AuthedOkHttpFactory create(Provider<OkHttpClient> plainProvider,
      Provider<AuthHeaderInterceptor> authHeaderProvider,
      Provider<TokenAuthenticator> authenticatorProvider) {
    return new NetworkModule_AuthedOkHttpFactory(plainProvider, authHeaderProvider, authenticatorProvider);
  }

  // The argument order mirrors the module method: base client, header interceptor, authenticator.
  public static OkHttpClient authedOkHttp(OkHttpClient plain, AuthHeaderInterceptor authHeader,
      TokenAuthenticator authenticator) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.authedOkHttp(plain, authHeader, authenticator));
  }
}
