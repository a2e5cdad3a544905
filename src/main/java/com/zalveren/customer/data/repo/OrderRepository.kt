/*
 * Wraps the customer API's order, payment and rating endpoints in apiCall so each returns an
 * ApiResult, and keeps local state in step with the results. A successful placement clears the
 * cart. A successful history refresh overwrites the stored order rows behind history. A reorder
 * rebuilds the cart from the server's available lines. Quote and place send only the first item's
 * merchant, so they expect a non-empty list of items from one merchant.
 */
package com.zalveren.customer.data.repo

import com.zalveren.core.network.ApiResult
import com.zalveren.core.network.ReasonRequest
import com.zalveren.core.network.apiCall
import com.zalveren.customer.data.local.CartItemEntity
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.local.OrderHistoryEntity
import com.zalveren.customer.data.remote.CartLine
import com.zalveren.customer.data.remote.CustomerApi
import com.zalveren.customer.data.remote.FileKeyRequest
import com.zalveren.customer.data.remote.OrderIdRequest
import com.zalveren.customer.data.remote.OrderListItemDto
import com.zalveren.customer.data.remote.PaymentFailedRequest
import com.zalveren.customer.data.remote.PaymentStatusDto
import com.zalveren.customer.data.remote.PlaceOrderRequest
import com.zalveren.customer.data.remote.PlacedOrderDto
import com.zalveren.customer.data.remote.QuoteDto
import com.zalveren.customer.data.remote.QuoteRequest
import com.zalveren.customer.data.remote.RatingRequest
import com.zalveren.customer.data.remote.RazorpayOrderDto
import com.zalveren.customer.data.remote.RazorpayVerifyRequest
import com.zalveren.customer.data.remote.StarsDto
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrderRepository @Inject constructor(
    private val api: CustomerApi,
    private val db: CustomerDatabase,
    private val cart: CartRepository,
) {
    /**
     * Read from the local order table rather than the network; refreshHistory is what writes that
     * table.
     */
    val history: Flow<List<OrderHistoryEntity>> = db.orders().observe()

    /**
     * Each line carries only product id and quantity, so cart fields such as price, name or image
     * are never sent.
     */
    private fun lines(items: List<CartItemEntity>) =
        items.map { CartLine(it.productId, it.qty) }

    suspend fun quote(items: List<CartItemEntity>, addressId: String): ApiResult<QuoteDto> =
        apiCall { api.quote(QuoteRequest(items.first().merchantId, addressId, lines(items))) }

    /**
     * An empty items list makes first() throw inside the apiCall block. A blank note is sent as
     * null.
     */
    suspend fun place(
        items: List<CartItemEntity>,
        addressId: String,
        paymentMethod: String,
        prescriptionKey: String?,
        note: String?,
    ): ApiResult<PlacedOrderDto> {
        val result = apiCall {
            api.placeOrder(
                PlaceOrderRequest(
                    merchantId = items.first().merchantId,
                    addressId = addressId,
                    items = lines(items),
                    paymentMethod = paymentMethod,
                    prescriptionFileKey = prescriptionKey,
                    customerNote = note?.ifBlank { null },
                )
            )
        }
        // Order accepted → the cart has served its purpose.
        if (result is ApiResult.Success) cart.clear()
        // Any non-success result returns with the cart untouched, so the same items can be
        // submitted again.
        return result
    }

    /** Step 1 of the Razorpay flow — get the checkout details. */
    suspend fun razorpayOrder(orderId: String): ApiResult<RazorpayOrderDto> =
        apiCall { api.razorpayOrder(OrderIdRequest(orderId)) }

    /** Step 2 — send Checkout's success callback to the backend for verification
     *  and return the resulting payment status. */
    suspend fun verifyPayment(req: RazorpayVerifyRequest): ApiResult<PaymentStatusDto> =
        apiCall { api.razorpayVerify(req) }

    /** Report a checkout failure/cancellation to the backend. */
    suspend fun paymentFailed(orderId: String, reason: String?): ApiResult<PaymentStatusDto> =
        apiCall { api.razorpayFailed(PaymentFailedRequest(orderId, reason)) }

    /**
     * On success the mapped list is handed to replace as a whole. On failure the stored history is
     * left as it was and the result is still returned.
     */
    suspend fun refreshHistory(): ApiResult<List<OrderListItemDto>> =
        apiCall { api.orders().items }.also { r ->
            if (r is ApiResult.Success) {
                db.orders().replace(r.data.map {
                    OrderHistoryEntity(
                        it.id, it.orderNo, it.status, it.totalAmountPaise, it.placedAt,
                        it.shopName, it.itemCount, it.itemsPreview, it.rated,
                    )
                })
            }
        }

    /**
     * These four calls only forward to the API and have no local side effects.
     */
    suspend fun detail(id: String) = apiCall { api.order(id) }
    suspend fun tracking(id: String) = apiCall { api.tracking(id) }
    suspend fun attachPrescription(id: String, fileKey: String) =
        apiCall { api.attachPrescription(id, FileKeyRequest(fileKey)) }
    suspend fun cancel(id: String, reason: String) =
        apiCall { api.cancel(id, ReasonRequest(reason)) }

    /**
     * A blank comment becomes null, and a null riderStars sends no rider rating at all rather than
     * a zero.
     */
    suspend fun rate(id: String, storeStars: Int, riderStars: Int?, comment: String?): ApiResult<Unit> =
        apiCall {
            api.rate(
                id,
                RatingRequest(
                    merchant = StarsDto(storeStars, comment?.ifBlank { null }),
                    rider = riderStars?.let { StarsDto(it) },
                ),
            )
        }

    /** Returns the names of items that are no longer available. */
    suspend fun reorder(id: String): ApiResult<List<String>> = apiCall {
        // The cart is rewritten inside the apiCall block, only after the reorder response has
        // arrived.
        val r = api.reorder(id)
        // Rebuild the cart from the available lines.
        val available = r.items.filter { it.available && it.qty > 0 }
        // maxQty takes the lower of stock and 50. For example, stockQty 80 gives 50, and stockQty
        // 3 gives 3.
        cart.replaceWith(available.map { line ->
            CartItemEntity(
                productId = line.productId,
                merchantId = r.merchant.id,
                merchantName = r.merchant.shopName,
                name = line.name,
                unit = line.unit,
                imageUrl = line.imageUrl,
                pricePaise = line.pricePaise,
                mrpPaise = line.mrpPaise,
                qty = line.qty,
                maxQty = minOf(line.stockQty, 50),
                requiresPrescription = line.requiresPrescription,
            )
        })
        // Only lines flagged unavailable are named. An available line with qty 0 is dropped from
        // the cart but not reported.
        r.items.filter { !it.available }.map { it.name }
    }
}
