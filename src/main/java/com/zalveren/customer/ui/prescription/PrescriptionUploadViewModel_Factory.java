/*
 * Builds PrescriptionUploadViewModel instances for Dagger. The factory keeps one provider for each
 * constructor argument. Each get() asks every provider for a value and passes the values to
 * newInstance, which calls the view model's constructor. Because the constructor is private,
 * callers obtain the factory only through create. newInstance can also be called directly when the
 * five values are already at hand.
 */
package com.zalveren.customer.ui.prescription;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zalveren.core.upload.PresignedUploader;
import com.zalveren.customer.data.repo.CheckoutSession;
import com.zalveren.customer.data.repo.OrderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrescriptionUploadViewModel_Factory implements Factory<PrescriptionUploadViewModel> {
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PresignedUploader> uploaderProvider;

  private final Provider<CheckoutSession> sessionProvider;

  private final Provider<OrderRepository> ordersProvider;

  private PrescriptionUploadViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<Context> contextProvider, Provider<PresignedUploader> uploaderProvider,
      Provider<CheckoutSession> sessionProvider, Provider<OrderRepository> ordersProvider) {
    this.savedStateProvider = savedStateProvider;
    this.contextProvider = contextProvider;
    this.uploaderProvider = uploaderProvider;
    this.sessionProvider = sessionProvider;
    this.ordersProvider = ordersProvider;
  }

  @Override
  public PrescriptionUploadViewModel get() {
    // Every provider is queried on each call, in constructor-argument order. Whether repeated
    // calls share objects therefore depends on how each provider was bound, not on this factory.
    return newInstance(savedStateProvider.get(), contextProvider.get(), uploaderProvider.get(), sessionProvider.get(), ordersProvider.get());
  }

  public static PrescriptionUploadViewModel_Factory create(
      Provider<SavedStateHandle> savedStateProvider, Provider<Context> contextProvider,
      Provider<PresignedUploader> uploaderProvider, Provider<CheckoutSession> sessionProvider,
      Provider<OrderRepository> ordersProvider) {
    return new PrescriptionUploadViewModel_Factory(savedStateProvider, contextProvider, uploaderProvider, sessionProvider, ordersProvider);
  }

  public static PrescriptionUploadViewModel newInstance(SavedStateHandle savedState, Context context,
      PresignedUploader uploader, CheckoutSession session, OrderRepository orders) {
    return new PrescriptionUploadViewModel(savedState, context, uploader, session, orders);
  }
}
