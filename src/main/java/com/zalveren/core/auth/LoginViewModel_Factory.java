/*
 * Builds LoginViewModel instances for injection. create wraps four providers, and get pulls one
 * value from each in constructor order and passes them to newInstance, which calls the
 * LoginViewModel constructor directly. The only state is the held providers, so each get call
 * returns a new view model.
 */
package com.zalveren.core.auth;

import com.zalveren.core.config.AppConfig;
import com.zalveren.core.network.CoreApi;
import com.zalveren.core.push.PushTokenRegistrar;
import com.zalveren.core.session.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<CoreApi> apiProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<PushTokenRegistrar> pushTokenRegistrarProvider;

  private LoginViewModel_Factory(Provider<CoreApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<AppConfig> configProvider,
      Provider<PushTokenRegistrar> pushTokenRegistrarProvider) {
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.configProvider = configProvider;
    this.pushTokenRegistrarProvider = pushTokenRegistrarProvider;
  }

  // Each provider is asked at call time, so whether CoreApi, SessionStore, AppConfig or
  // PushTokenRegistrar are shared between view models depends on the bindings behind those
  // providers, not on this factory.
  @Override
  public LoginViewModel get() {
    return newInstance(apiProvider.get(), sessionStoreProvider.get(), configProvider.get(), pushTokenRegistrarProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<CoreApi> apiProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<AppConfig> configProvider,
      Provider<PushTokenRegistrar> pushTokenRegistrarProvider) {
    return new LoginViewModel_Factory(apiProvider, sessionStoreProvider, configProvider, pushTokenRegistrarProvider);
  }

  // This can be called without any providers. Its argument order must match the LoginViewModel
  // constructor: api, session store, config, push token registrar.
  public static LoginViewModel newInstance(CoreApi api, SessionStore sessionStore,
      AppConfig config, PushTokenRegistrar pushTokenRegistrar) {
    return new LoginViewModel(api, sessionStore, config, pushTokenRegistrar);
  }
}
