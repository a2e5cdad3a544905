/*
 * Supplies PushTokenRegistrar objects from four providers: context, core API, session store and
 * app config. create only stores the providers. Each get call then reads one value from each
 * provider, in constructor order, and passes them to newInstance, so every call builds a new
 * registrar. newInstance can also be called on its own with values already at hand.
 */
package com.zalveren.core.push;

import android.content.Context;

import com.zalveren.core.config.AppConfig;
import com.zalveren.core.network.CoreApi;
import com.zalveren.core.session.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushTokenRegistrar_Factory implements Factory<PushTokenRegistrar> {
  private final Provider<Context> contextProvider;

  private final Provider<CoreApi> apiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<AppConfig> configProvider;

  /**
   * Private, so instances come only from create.
   */
  private PushTokenRegistrar_Factory(Provider<Context> contextProvider,
      Provider<CoreApi> apiProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<AppConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PushTokenRegistrar get() {
    // The providers are read on each call rather than in create, so the dependencies are resolved
    // at this point and any failure in a provider surfaces here.
    return newInstance(contextProvider.get(), apiProvider.get(), sessionStoreProvider.get(), configProvider.get());
  }

  public static PushTokenRegistrar_Factory create(Provider<Context> contextProvider,
      Provider<CoreApi> apiProvider, Provider<SessionStore> sessionStoreProvider,
      Provider<AppConfig> configProvider) {
    return new PushTokenRegistrar_Factory(contextProvider, apiProvider, sessionStoreProvider, configProvider);
  }

  public static PushTokenRegistrar newInstance(Context context, CoreApi api,
      SessionStore sessionStore, AppConfig config) {
    return new PushTokenRegistrar(context, api, sessionStore, config);
  }
}
