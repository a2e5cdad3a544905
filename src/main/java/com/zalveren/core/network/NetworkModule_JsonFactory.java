package com.zalveren.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_JsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return json();
  }

  public static NetworkModule_JsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json json() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.json());
  }

  private static final class InstanceHolder {
    static final NetworkModule_JsonFactory INSTANCE = new NetworkModule_JsonFactory();
  }
}
