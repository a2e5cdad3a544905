package com.zalveren.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Device location through the framework LocationManager and Geocoder, so it needs no Play
 * services.
 */
class LocationProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * The newest last-known fix among the enabled providers. Null without a location permission
     * or when no provider has a fix yet.
     */
    @SuppressLint("MissingPermission")
    suspend fun current(): LatLngPoint? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        val best: Location? = withContext(Dispatchers.IO) {
            runCatching {
                manager.getProviders(true)
                    .mapNotNull { manager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }
            }.getOrNull()
        }
        return best?.let { LatLngPoint(it.latitude, it.longitude) }
    }

    /**
     * The address at [p], or null when the geocoder finds nothing or fails. Geocoder blocks, so
     * the lookup runs on the IO dispatcher.
     */
    @Suppress("DEPRECATION")
    suspend fun reverseGeocode(p: LatLngPoint): GeocodedAddress? = withContext(Dispatchers.IO) {
        runCatching {
            val a = Geocoder(context, Locale.getDefault()).getFromLocation(p.lat, p.lng, 1)
                ?.firstOrNull() ?: return@runCatching null
            val street = listOfNotNull(a.subThoroughfare, a.thoroughfare, a.subLocality)
                .filter { it.isNotBlank() }
                .joinToString(", ")
            GeocodedAddress(
                line1 = street.ifBlank { a.getAddressLine(0).orEmpty() },
                city = a.locality ?: a.subAdminArea.orEmpty(),
                pincode = a.postalCode.orEmpty(),
            )
        }.getOrNull()
    }
}
