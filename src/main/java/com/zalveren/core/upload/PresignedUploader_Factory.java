/*
 * Supplies PresignedUploader objects built from a context, the core API and an OkHttp client.
 * create stores the three providers, and each get reads all three and hands them to newInstance,
 * giving a new uploader per call.
 */
package com.zalveren.core.upload;

import android.content.Context;

import com.zalveren.core.network.CoreApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class PresignedUploader_Factory implements Factory<PresignedUploader> {
  private final Provider<Context> contextProvider;

  private final Provider<CoreApi> apiProvider;

  private final Provider<OkHttpClient> httpProvider;

  private PresignedUploader_Factory(Provider<Context> contextProvider,
      Provider<CoreApi> apiProvider, Provider<OkHttpClient> httpProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.httpProvider = httpProvider;
  }

  @Override
  public PresignedUploader get() {
    // Argument order must match the PresignedUploader constructor: context, API, then HTTP client.
    return newInstance(contextProvider.get(), apiProvider.get(), httpProvider.get());
  }

  public static PresignedUploader_Factory create(Provider<Context> contextProvider,
      Provider<CoreApi> apiProvider, Provider<OkHttpClient> httpProvider) {
    return new PresignedUploader_Factory(contextProvider, apiProvider, httpProvider);
  }

  /**
   * Can be called directly when the three dependencies are already at hand.
   */
  public static PresignedUploader newInstance(Context context, CoreApi api, OkHttpClient http) {
    return new PresignedUploader(context, api, http);
  }
}
