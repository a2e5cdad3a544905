/*
 * Immutable snapshot of a rating form's two scores, comment and submission status.
 */
package com.zalveren.customer.ui.orders

data class RatingState(
    val store: Int = 0,
    val rider: Int = 0,
    val comment: String = "",
    val saving: Boolean = false,
    val done: Boolean = false,
    val error: String? = null,
)
