/*
 * Builds AddAddressViewModel instances from a LocationProvider provider and an AddressRepository
 * provider. create stores both, get resolves the location first and then the repository on each
 * call, and newInstance runs the constructor, so no view model is reused across calls.
 */
package com.zalveren.customer.ui.address;

import com.zalveren.core.location.LocationProvider;
import com.zalveren.customer.data.repo.AddressRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddAddressViewModel_Factory implements Factory<AddAddressViewModel> {
  private final Provider<LocationProvider> locationProvider;

  private final Provider<AddressRepository> repoProvider;

  private AddAddressViewModel_Factory(Provider<LocationProvider> locationProvider,
      Provider<AddressRepository> repoProvider) {
    this.locationProvider = locationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public AddAddressViewModel get() {
    return newInstance(locationProvider.get(), repoProvider.get());
  }

  public static AddAddressViewModel_Factory create(Provider<LocationProvider> locationProvider,
      Provider<AddressRepository> repoProvider) {
    return new AddAddressViewModel_Factory(locationProvider, repoProvider);
  }

  /**
   * Static entry point that takes ready dependencies and skips the providers.
   */
  public static AddAddressViewModel newInstance(LocationProvider location,
      AddressRepository repo) {
    return new AddAddressViewModel(location, repo);
  }
}
