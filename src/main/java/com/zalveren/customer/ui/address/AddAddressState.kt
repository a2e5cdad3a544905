/*
 * Holds the add-address screen as one immutable value: map points, form text with "Home" as the
 * default label, and permission, save and error status.
 */
package com.zalveren.customer.ui.address

import com.zalveren.core.location.LatLngPoint

data class AddAddressState(
    val initial: LatLngPoint? = null,
    val recenter: LatLngPoint? = null,
    val pin: LatLngPoint? = null,
    val permissionAsked: Boolean = false,
    val label: String = "Home",
    val line1: String = "",
    val landmark: String = "",
    val city: String = "",
    val pincode: String = "",
    val saving: Boolean = false,
    val saved: Boolean = false,
    val error: String? = null,
)
