/*
 * Serves catalog data from the network, wrapping each call in apiCall so failures come back as
 * ApiResult values. Only the home feed is cached. refreshHome writes tiles and nearby stores to
 * the database on success, and the tiles and nearbyStores flows read those tables, so observers
 * update after a refresh while a failure leaves the cached rows in place. Product, store and
 * detail lookups return network results directly.
 */
package com.zalveren.customer.data.repo

import com.zalveren.core.network.ApiResult
import com.zalveren.core.network.apiCall
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.local.HomeTileEntity
import com.zalveren.customer.data.local.NearbyStoreEntity
import com.zalveren.customer.data.remote.CustomerApi
import com.zalveren.customer.data.remote.HomeFeedDto
import com.zalveren.customer.data.remote.ProductCardDto
import com.zalveren.customer.data.remote.StoreCardDto
import com.zalveren.customer.data.remote.StoreDetailDto
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/** Catalog data from the network, with the home feed cached in the local database. */
@Singleton
class CatalogRepository @Inject constructor(
    private val api: CustomerApi,
    private val db: CustomerDatabase,
) {
    val tiles: Flow<List<HomeTileEntity>> = db.home().tiles()
    val nearbyStores: Flow<List<NearbyStoreEntity>> = db.home().stores()

    /** Refresh from network and persist on success. Returns the network result. */
    suspend fun refreshHome(lat: Double, lng: Double): ApiResult<HomeFeedDto> {
        val res = apiCall { api.home(lat, lng) }
        if (res is ApiResult.Success) {
            val feed = res.data
            // Each entity gets its position in the feed list as its last field, so the third tile
            // is stored with 2.
            db.home().replace(
                feed.categoryTiles.mapIndexed { i, t ->
                    HomeTileEntity(t.slug, t.id, t.name, t.iconUrl, t.requiresPrescription, t.productCount, i)
                },
                feed.nearbyStores.mapIndexed { i, s ->
                    NearbyStoreEntity(s.id, s.shopName, s.distanceKm, s.etaMinutes, s.ratingAvg, s.isPharmacy, i)
                },
            )
        }
        // A failed result is returned too, letting callers report errors while the flows keep
        // showing old data.
        return res
    }

    /**
     * Null filters are passed through as given, and only the items list of the response reaches
     * the caller.
     */
    suspend fun products(lat: Double, lng: Double, category: String? = null, merchantId: String? = null, q: String? = null): ApiResult<List<ProductCardDto>> =
        apiCall { api.products(lat, lng, category, merchantId, q).items }

    suspend fun stores(lat: Double, lng: Double, category: String?): ApiResult<List<StoreCardDto>> =
        apiCall { api.stores(lat, lng, category).items }

    suspend fun store(id: String, lat: Double, lng: Double): ApiResult<StoreDetailDto> =
        apiCall { api.store(id, lat, lng) }

    suspend fun product(id: String, lat: Double, lng: Double): ApiResult<ProductCardDto> =
        apiCall { api.product(id, lat, lng) }
}
