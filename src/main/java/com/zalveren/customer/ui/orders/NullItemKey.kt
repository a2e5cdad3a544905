package com.zalveren.customer.ui.orders

/**
 * Key function that returns null for every item, whatever it is.
 */
object NullItemKey : (Any?) -> Void? {
    override fun invoke(it: Any?): Void? = null
}
