package com.zalveren.core.location

/** Address fields read from a reverse-geocoded point; a part the geocoder lacks is "". */
data class GeocodedAddress(
    val line1: String,
    val city: String,
    val pincode: String,
)
