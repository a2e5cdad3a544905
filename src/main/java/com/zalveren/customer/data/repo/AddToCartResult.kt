/*
 * Closed set of three add-to-cart outcomes, so exhaustive `when` checks must handle each one.
 */
package com.zalveren.customer.data.repo

sealed interface AddToCartResult {
    data object Added : AddToCartResult
    /**
     * Holds two store names: the current one first, then the new one.
     */
    data class DifferentStore(val currentStore: String, val newStore: String) : AddToCartResult
    data object OutOfStock : AddToCartResult
}
