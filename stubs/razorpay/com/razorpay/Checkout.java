package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's Checkout, which can't be had here (a billing service). It holds
 * no payment sheet: open() always answers unpaid, through the activity's onPaymentError.
 */
public class Checkout {
  public static final int PAYMENT_CANCELED = 0;

  private String keyId;

  public static void preload(Context context) {
  }

  public void setKeyID(String keyId) {
    this.keyId = keyId;
  }

  public void open(final Activity activity, JSONObject options) {
    if (!(activity instanceof PaymentResultWithDataListener)) return;
    final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
    final PaymentData data = new PaymentData();
    data.setOrderId(options.optString("order_id", null));
    // Answered after open() returns, as the real sheet answers when it closes.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onPaymentError(PAYMENT_CANCELED, "Payment not completed (payment SDK stand-in, key " + keyId + ")", data);
      }
    });
  }
}
