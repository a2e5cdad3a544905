/*
 * Keeps a local database cache of customer addresses in step with the remote API and exposes it as
 * flows. Each mutating call goes to the API first and touches the cache only on ApiResult.Success,
 * so observers of addresses and selected see changes through the database rather than through
 * return values. Selection is stored as a flag on cached rows.
 */
package com.zalveren.customer.data.repo

import com.zalveren.core.network.ApiResult
import com.zalveren.core.network.apiCall
import com.zalveren.customer.data.local.AddressEntity
import com.zalveren.customer.data.local.CustomerDatabase
import com.zalveren.customer.data.remote.AddressDto
import com.zalveren.customer.data.remote.AddressInput
import com.zalveren.customer.data.remote.CustomerApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/** Addresses are fetched from the API and cached locally. */
@Singleton
class AddressRepository @Inject constructor(
    private val api: CustomerApi,
    private val db: CustomerDatabase,
) {
    val addresses: Flow<List<AddressEntity>> = db.addresses().observe()
    val selected: Flow<AddressEntity?> = db.addresses().observeSelected()

    /** Fetch the full list, replace the cache and keep the chosen one selected. */
    suspend fun refresh(): ApiResult<List<AddressDto>> {
        val r = apiCall { api.addresses().items }
        if (r is ApiResult.Success) {
            val previousSelected = db.addresses().selected()?.id
            // Keep the previous selection if it still exists, else the default, else the first address.
            val selectedId = r.data.firstOrNull { it.id == previousSelected }?.id
                ?: r.data.firstOrNull { it.isDefault }?.id
                ?: r.data.firstOrNull()?.id
            // Clearing before the upsert drops rows the server no longer returns; e.g. cache
            // {a,b}, server {b,c} leaves {b,c}, with b still selected if it was.
            db.addresses().clear()
            db.addresses().upsertAll(r.data.map { it.toEntity(selected = it.id == selectedId) })
        }
        return r
    }

    suspend fun add(input: AddressInput): ApiResult<AddressDto> {
        val r = apiCall { api.addAddress(input) }
        if (r is ApiResult.Success) {
            // Stored unselected, then selected through the DAO so the new address becomes current.
            db.addresses().upsertAll(listOf(r.data.toEntity(selected = false)))
            db.addresses().select(r.data.id)
        }
        return r
    }

    suspend fun delete(id: String): ApiResult<Unit> {
        val r = apiCall { api.deleteAddress(id) }
        // Only the row is removed; if it was selected, nothing here picks another.
        if (r is ApiResult.Success) db.addresses().delete(id)
        return r
    }

    suspend fun select(id: String) {
        db.addresses().select(id)
    }

    suspend fun current(): AddressEntity? = db.addresses().selected()

    private fun AddressDto.toEntity(selected: Boolean) = AddressEntity(
        id, label, line1, line2, landmark,
        city, pincode, pinLat, pinLng,
        isDefault, selected,
    )
}
