package com.zalveren.customer.ui.orders

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Content type by list position; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
