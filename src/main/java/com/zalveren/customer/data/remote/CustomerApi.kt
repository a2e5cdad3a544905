/*
 * Retrofit interface for the customer backend, covering location-based catalog browsing, order
 * quoting, placement, history, tracking, cancel, reorder and rating, saved-address management,
 * prescription attachment and Razorpay payment calls. Retrofit generates the implementation, and
 * each suspend call returns once the response body has been turned into the declared DTO.
 */
package com.zalveren.customer.data.remote

import com.zalveren.core.network.ItemsResponse
import com.zalveren.core.network.ReasonRequest
import com.zalveren.core.network.StatusResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Customer REST contract. */
interface CustomerApi {

    @GET("catalog/home")
    suspend fun home(@Query("lat") lat: Double, @Query("lng") lng: Double): HomeFeedDto

    /**
     * Retrofit leaves out query parameters whose value is null, so a null category sends the
     * request without a category filter.
     */
    @GET("catalog/stores")
    suspend fun stores(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("category") category: String?,
    ): ItemsResponse<StoreCardDto>

    /**
     * By default this asks for page 1 with 50 items; null category, merchant_id or q are dropped
     * from the query string, so each filter is optional and they can be combined.
     */
    @GET("catalog/products")
    suspend fun products(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("category") category: String? = null,
        @Query("merchant_id") merchantId: String? = null,
        @Query("q") q: String? = null,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 50,
    ): ItemsResponse<ProductCardDto>

    @GET("catalog/products/{id}")
    suspend fun product(
        @Path("id") id: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): ProductCardDto

    @GET("catalog/stores/{id}")
    suspend fun store(
        @Path("id") id: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): StoreDetailDto

    @POST("orders/quote")
    suspend fun quote(@Body body: QuoteRequest): QuoteDto

    @POST("orders")
    suspend fun placeOrder(@Body body: PlaceOrderRequest): PlacedOrderDto

    /**
     * Order history defaults to 30 items per page, smaller than the product listing's 50.
     */
    @GET("orders")
    suspend fun orders(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 30,
    ): ItemsResponse<OrderListItemDto>

    @GET("orders/{id}")
    suspend fun order(@Path("id") id: String): CustomerOrderDetailDto

    @GET("orders/{id}/tracking")
    suspend fun tracking(@Path("id") id: String): TrackingDto

    @POST("orders/{id}/cancel")
    suspend fun cancel(@Path("id") id: String, @Body body: ReasonRequest): StatusResponse

    @GET("orders/{id}/reorder")
    suspend fun reorder(@Path("id") id: String): ReorderDto

    /**
     * With no return type, any successful status counts as done and the body is ignored, while a
     * non-2xx status throws an HttpException.
     */
    @POST("orders/{id}/ratings")
    suspend fun rate(@Path("id") id: String, @Body body: RatingRequest)

    @GET("me/addresses")
    suspend fun addresses(): ItemsResponse<AddressDto>

    @POST("me/addresses")
    suspend fun addAddress(@Body body: AddressInput): AddressDto

    @PUT("me/addresses/{id}")
    suspend fun updateAddress(@Path("id") id: String, @Body body: AddressInput): AddressDto

    /**
     * Like rate, this returns nothing, so success is judged only by the HTTP status.
     */
    @DELETE("me/addresses/{id}")
    suspend fun deleteAddress(@Path("id") id: String)

    @POST("orders/{id}/prescription")
    suspend fun attachPrescription(
        @Path("id") id: String,
        @Body body: FileKeyRequest,
    ): PrescriptionAttachedDto

    @POST("payments/razorpay/orders")
    suspend fun razorpayOrder(@Body body: OrderIdRequest): RazorpayOrderDto

    @POST("payments/razorpay/verify")
    suspend fun razorpayVerify(@Body body: RazorpayVerifyRequest): PaymentStatusDto

    @POST("payments/razorpay/failed")
    suspend fun razorpayFailed(@Body body: PaymentFailedRequest): PaymentStatusDto
}
