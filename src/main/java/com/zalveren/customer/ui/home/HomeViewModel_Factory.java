/*
 * Builds a HomeViewModel from catalog, address and cart repository providers. create() captures
 * the providers. Each get() resolves all three and passes them to newInstance(), which is also
 * usable on its own when the repositories are already available.
 */
package com.zalveren.customer.ui.home;

import com.zalveren.customer.data.repo.AddressRepository;
import com.zalveren.customer.data.repo.CartRepository;
import com.zalveren.customer.data.repo.CatalogRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<CatalogRepository> catalogProvider;

  private final Provider<AddressRepository> addressesProvider;

  private final Provider<CartRepository> cartProvider;

  private HomeViewModel_Factory(Provider<CatalogRepository> catalogProvider,
      Provider<AddressRepository> addressesProvider, Provider<CartRepository> cartProvider) {
    this.catalogProvider = catalogProvider;
    this.addressesProvider = addressesProvider;
    this.cartProvider = cartProvider;
  }

  @Override
  public HomeViewModel get() {
    // All three providers are asked on each call, in catalog, addresses, cart order, so repeated
    // get() calls give distinct view models.
    return newInstance(catalogProvider.get(), addressesProvider.get(), cartProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<CatalogRepository> catalogProvider,
      Provider<AddressRepository> addressesProvider, Provider<CartRepository> cartProvider) {
    return new HomeViewModel_Factory(catalogProvider, addressesProvider, cartProvider);
  }

  public static HomeViewModel newInstance(CatalogRepository catalog, AddressRepository addresses,
      CartRepository cart) {
    // Parameter order here must match the HomeViewModel constructor; get() relies on the same
    // order.
    return new HomeViewModel(catalog, addresses, cart);
  }
}
