/*
 * Hosts the customer Compose UI and receives Razorpay payment results. An order_id extra from the
 * launching intent, or from a later one, is held in Compose state, so changing it recomposes the
 * nav host with the new value. Success and error callbacks become PaymentOutcome values that are
 * handed to the injected PaymentBridge.
 */
package com.zalveren.customer

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import com.zalveren.core.ui.theme.AppBrand
import com.zalveren.core.ui.theme.ZalveRenTheme
import com.zalveren.customer.payment.PaymentBridge
import com.zalveren.customer.payment.PaymentOutcome
import com.zalveren.customer.ui.nav.CustomerNavHost
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity(), PaymentResultWithDataListener {

    /**
     * Hilt fills this in during super.onCreate, before any payment callback can use it.
     */
    @Inject lateinit var paymentBridge: PaymentBridge

    // Carries an order_id from the launching intent (cold) or onNewIntent (warm) into the NavHost.
    private val deepLinkOrderId = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A missing intent or extra leaves null, meaning there is no deep link.
        deepLinkOrderId.value = intent?.getStringExtra("order_id")
        setContent {
            ZalveRenTheme(brand = AppBrand.Customer) {
                CustomerNavHost(deepLinkOrderId = deepLinkOrderId.value)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This assignment runs even when the value is null, so an intent without order_id clears a
        // pending deep link.
        deepLinkOrderId.value = intent.getStringExtra("order_id")
    }

    // Razorpay SDK callbacks, forwarded to the payment bridge.
    override fun onPaymentSuccess(razorpayPaymentId: String?, data: PaymentData?) {
        paymentBridge.emit(
            PaymentOutcome.Success(
                razorpayOrderId = data?.orderId.orEmpty(),
                paymentId = razorpayPaymentId ?: data?.paymentId.orEmpty(),
                signature = data?.signature.orEmpty(),
            ),
        )
    }

    override fun onPaymentError(code: Int, response: String?, data: PaymentData?) {
        paymentBridge.emit(PaymentOutcome.Failure(code, response))
    }
}
