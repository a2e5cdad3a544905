/*
 * Runs checkout for a customer cart. It watches the selected address and cart to request a price
 * quote, mirrors the prescription file held in the checkout session, and places the order. For
 * orders whose next action is "pay", it opens Razorpay, or in debug stub mode fakes a success,
 * then verifies or reports the outcome with the server. pendingPaymentOrderId links startPayment
 * to the outcomes that later arrive through paymentBridge, so it must be set before any outcome is
 * handled.
 */
package com.zalveren.customer.ui.checkout

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalveren.core.network.ApiResult
import com.zalveren.customer.BuildConfig
import com.zalveren.customer.data.remote.RazorpayOrderDto
import com.zalveren.customer.data.remote.RazorpayVerifyRequest
import com.zalveren.customer.data.repo.AddressRepository
import com.zalveren.customer.data.repo.CartRepository
import com.zalveren.customer.data.repo.CheckoutSession
import com.zalveren.customer.data.repo.OrderRepository
import com.zalveren.customer.payment.PaymentBridge
import com.zalveren.customer.payment.PaymentOutcome
import com.razorpay.Checkout
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Checkout flow: cart → address → confirm → pay. */
@HiltViewModel
class CheckoutViewModel @Inject constructor(
    private val cart: CartRepository,
    private val addresses: AddressRepository,
    private val orders: OrderRepository,
    private val session: CheckoutSession,
    private val paymentBridge: PaymentBridge,
) : ViewModel() {

    /**
     * Single source of UI state; every change goes through update so concurrent coroutines don't
     * overwrite each other's fields.
     */
    private val _state = MutableStateFlow(CheckoutState())
    val state: StateFlow<CheckoutState> = _state

    /** Order id awaiting a payment result from the Activity. */
    private var pendingPaymentOrderId: String? = null

    init {
        // React to selection + cart changes; (re)quote once both are known.
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, then again on each change
            // to either one.
            combine(addresses.selected, cart.items) { sel, lines -> sel to lines }
                .collect { (sel, lines) ->
                    // Without an address or cart lines no quote is asked, so nothing is loading.
                    _state.update { it.copy(address = sel, quoting = it.quoting && sel != null && lines.isNotEmpty()) }
                    // requote suspends inside collect, so quotes for successive changes run one
                    // after another rather than overlapping.
                    if (sel != null && lines.isNotEmpty()) requote(sel.id)
                }
        }
        viewModelScope.launch {
            // Copied into state so placeOrder can read the file key from the same snapshot as the
            // other fields.
            combine(session.prescriptionFileKey, session.prescriptionFileName) { k, n -> k to n }
                .collect { (k, n) -> _state.update { it.copy(prescriptionFileKey = k, prescriptionFileName = n) } }
        }
        // Outcomes are delivered from the Activity side; onPaymentOutcome drops them when no order
        // is pending.
        viewModelScope.launch { paymentBridge.outcomes.collect { onPaymentOutcome(it) } }
    }

    private suspend fun requote(addressId: String) {
        // The cart is read again here rather than using the emitted lines; an empty cart leaves
        // state untouched.
        val lines = cart.snapshot()
        if (lines.isEmpty()) return
        _state.update { it.copy(quoting = true, error = null) }
        when (val r = orders.quote(lines, addressId)) {
            is ApiResult.Success -> _state.update { it.copy(quoting = false, quote = r.data) }
            is ApiResult.Failure -> _state.update { it.copy(quoting = false, quote = null, error = r.error.message) }
        }
    }

    fun selectPayment(p: PaymentOption) = _state.update { it.copy(payment = p) }

    /**
     * The note is capped, so a 350-character input keeps its first 300 characters.
     */
    fun onNote(v: String) = _state.update { it.copy(note = v.take(300)) }

    fun placeOrder(activity: Activity) {
        val s = _state.value
        // Without an address, or when canPlace is false, the tap is ignored with no state change.
        val addrId = s.address?.id ?: return
        if (!s.canPlace) return
        // placing is set synchronously, before the network call starts.
        _state.update { it.copy(placing = true, error = null) }
        viewModelScope.launch {
            val lines = cart.snapshot()
            // Payment option and note come from the state captured at the tap, not from later
            // edits.
            when (val r = orders.place(lines, addrId, s.payment.wire, s.prescriptionFileKey, s.note)) {
                is ApiResult.Failure -> _state.update { it.copy(placing = false, error = r.error.message) }
                is ApiResult.Success -> {
                    // The session is cleared as soon as the order exists, before payment, which
                    // resets the prescription fields through the collector above.
                    session.clear()
                    val placed = r.data
                    if (placed.nextAction == "pay") {
                        // Prepaid: open Razorpay.
                        startPayment(activity, placed.id)
                    } else {
                        // Any next action other than "pay" means the order needs no payment step.
                        _state.update { it.copy(placing = false, placedOrderId = placed.id) }
                    }
                }
            }
        }
    }

    private suspend fun startPayment(activity: Activity, orderId: String) {
        when (val r = orders.razorpayOrder(orderId)) {
            is ApiResult.Failure -> _state.update {
                // The order already exists server-side, so its id is still surfaced alongside the
                // error.
                it.copy(placing = false, placedOrderId = orderId,
                    error = "Order placed but payment could not start: ${r.error.message}")
            }
            is ApiResult.Success -> {
                // Must be set before either branch, because onPaymentOutcome returns early when it
                // is null.
                pendingPaymentOrderId = orderId
                // Both conditions are required: a release build opens Razorpay even if the server
                // reports stub mode.
                if (r.data.stubMode && BuildConfig.DEBUG) {
                    // Stub-payments backend: no real key → synthesize a verify outcome (dev only).
                    onPaymentOutcome(PaymentOutcome.Success(
                        r.data.razorpayOrderId, "pay_stub_${System.currentTimeMillis()}", "stub_signature"))
                } else {
                    openRazorpay(activity, r.data)
                }
            }
        }
    }

    private fun openRazorpay(activity: Activity, rp: RazorpayOrderDto) {
        // A fresh Checkout is created for each payment, keyed by the server-supplied key.
        val checkout = Checkout().apply { setKeyID(rp.keyId) }
        val opts = JSONObject().apply {
            put("name", rp.name); put("description", rp.description); put("order_id", rp.razorpayOrderId)
            put("currency", rp.currency); put("amount", rp.amountPaise)
            // Prefill is copied into a new JSONObject by serialising it and parsing it back.
            put("prefill", JSONObject(rp.prefill.toString()))
            // The method object enables only the payment option selected in state.
            put("method", JSONObject().put(_state.value.payment.wire, true))
            put("theme", JSONObject().put("color", "#0C8A4B"))
        }
        checkout.open(activity, opts)
    }

    private suspend fun onPaymentOutcome(outcome: PaymentOutcome) {
        // With no pending order, the outcome is ignored, for example a repeat delivery after the
        // reset below.
        val orderId = pendingPaymentOrderId ?: return
        when (outcome) {
            is PaymentOutcome.Success -> {
                // Verify the payment with the server.
                val r = orders.verifyPayment(RazorpayVerifyRequest(
                    orderId, outcome.razorpayOrderId, outcome.paymentId, outcome.signature))
                // On verify failure the order is still surfaced.
                _state.update { it.copy(placing = false, placedOrderId = orderId,
                    error = if (r is ApiResult.Failure) "Confirming payment…" else null) }
            }
            is PaymentOutcome.Failure -> {
                // Report the failed payment to the server.
                orders.paymentFailed(orderId, outcome.description)
                // The result of paymentFailed is not inspected; the order id is surfaced either
                // way.
                _state.update { it.copy(placing = false, placedOrderId = orderId,
                    error = "Payment was not completed.") }
            }
        }
        // Clearing this makes any further outcome for the same order a no-op.
        pendingPaymentOrderId = null
    }
}
