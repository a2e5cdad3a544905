package com.razorpay;

/** Stand-in for the payment SDK's result callback, which the checkout activity implements. */
public interface PaymentResultWithDataListener {
  void onPaymentSuccess(String razorpayPaymentId, PaymentData data);

  void onPaymentError(int code, String response, PaymentData data);
}
