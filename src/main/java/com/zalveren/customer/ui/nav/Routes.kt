/*
 * Holds the navigation route patterns, with placeholders in braces, and builds the matching
 * concrete route strings from arguments.
 */
package com.zalveren.customer.ui.nav

import android.net.Uri

object Routes {
    const val HOME = "home"
    const val LOGIN = "login"
    /**
     * Category browsing and search share this pattern; each builder fills only some of its query
     * arguments.
     */
    const val PRODUCTS = "products?category={category}&title={title}&q={q}"
    const val PRODUCT = "product/{id}"
    const val STORE = "store/{id}"
    const val CART = "cart"
    const val CHECKOUT = "checkout"
    const val ADDRESSES = "addresses"
    const val ADD_ADDRESS = "address/new?first={first}"
    const val ORDERS = "orders"
    const val PRESCRIPTION = "prescription?orderId={orderId}"
    const val TRACK = "order/{id}"
    const val RATE = "order/{id}/rate"

    /**
     * Slug and title are URI-encoded, so spaces or ampersands in them cannot split the query
     * string.
     */
    fun category(slug: String, title: String) = "products?category=${Uri.encode(slug)}&title=${Uri.encode(title)}"
    fun search(q: String) = "products?q=${Uri.encode(q)}&title=Search"
    fun store(id: String) = "store/$id"
    fun product(id: String) = "product/$id"
    /**
     * A null order id gives the bare path with no orderId query.
     */
    fun prescription(orderId: String?) = if (orderId == null) "prescription" else "prescription?orderId=$orderId"
    fun addAddress(first: Boolean) = "address/new?first=$first"
    fun track(id: String) = "order/$id"
    fun rate(id: String) = "order/$id/rate"
}
