/*
 * Builds AddressPickerViewModel instances from an AddressRepository provider: create keeps the
 * provider, and every get call pulls a repository and hands it to newInstance, which constructs a
 * new view model.
 */
package com.zalveren.customer.ui.address;

import com.zalveren.customer.data.repo.AddressRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddressPickerViewModel_Factory implements Factory<AddressPickerViewModel> {
  private final Provider<AddressRepository> repoProvider;

  private AddressPickerViewModel_Factory(Provider<AddressRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AddressPickerViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AddressPickerViewModel_Factory create(Provider<AddressRepository> repoProvider) {
    return new AddressPickerViewModel_Factory(repoProvider);
  }

  /**
   * Can be used directly when a repository is already available.
   */
  public static AddressPickerViewModel newInstance(AddressRepository repo) {
    return new AddressPickerViewModel(repo);
  }
}
