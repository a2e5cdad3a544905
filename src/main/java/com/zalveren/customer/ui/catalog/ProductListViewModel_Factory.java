/*
 * Builds ProductListViewModel instances from four providers captured by `create`: a saved state
 * handle plus the catalog, address and cart repositories. Each `get` call pulls one value from
 * every provider and passes them, in constructor order, to `newInstance`, which callers may also
 * use directly.
 */
package com.zalveren.customer.ui.catalog;

import androidx.lifecycle.SavedStateHandle;

import com.zalveren.customer.data.repo.AddressRepository;
import com.zalveren.customer.data.repo.CartRepository;
import com.zalveren.customer.data.repo.CatalogRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductListViewModel_Factory implements Factory<ProductListViewModel> {
  /**
   * This provider is read on every `get` call, so each new view model receives whatever handle it
   * yields at that moment.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<CatalogRepository> catalogProvider;

  private final Provider<AddressRepository> addressesProvider;

  private final Provider<CartRepository> cartProvider;

  private ProductListViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<CatalogRepository> catalogProvider, Provider<AddressRepository> addressesProvider,
      Provider<CartRepository> cartProvider) {
    this.savedStateProvider = savedStateProvider;
    this.catalogProvider = catalogProvider;
    this.addressesProvider = addressesProvider;
    this.cartProvider = cartProvider;
  }

  @Override
  public ProductListViewModel get() {
    return newInstance(savedStateProvider.get(), catalogProvider.get(), addressesProvider.get(), cartProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory from providers.
   */
  public static ProductListViewModel_Factory create(Provider<SavedStateHandle> savedStateProvider,
      Provider<CatalogRepository> catalogProvider, Provider<AddressRepository> addressesProvider,
      Provider<CartRepository> cartProvider) {
    return new ProductListViewModel_Factory(savedStateProvider, catalogProvider, addressesProvider, cartProvider);
  }

  public static ProductListViewModel newInstance(SavedStateHandle savedState,
      CatalogRepository catalog, AddressRepository addresses, CartRepository cart) {
    return new ProductListViewModel(savedState, catalog, addresses, cart);
  }
}
