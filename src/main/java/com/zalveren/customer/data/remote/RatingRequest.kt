/*
 * Request body carrying optional star ratings for merchant and rider.
 */
package com.zalveren.customer.data.remote

import kotlinx.serialization.Serializable

/**
 * Both ratings default to null, so either may be left out.
 */
@Serializable
data class RatingRequest(
    val merchant: StarsDto? = null,
    val rider: StarsDto? = null,
)
