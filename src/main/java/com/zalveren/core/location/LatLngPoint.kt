package com.zalveren.core.location

/** A map point in degrees. */
data class LatLngPoint(val lat: Double, val lng: Double)
