/*
 * Checks the derived flags of CheckoutState: canPlace needs a quote and no order being placed, and
 * a quote that needs a prescription blocks placing until prescriptionFileKey is set.
 */
package com.zalveren.customer.ui.checkout

import com.zalveren.customer.data.remote.QuoteDto
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckoutStateTest {
    private val quote = QuoteDto(emptyList(), false, 9900, 9900, 2500, 500, 0, 12900, 0.4, 12)
    /**
     * Differs from quote only in requiresPrescription, so any change in the flags comes from that
     * field.
     */
    private val rxQuote = quote.copy(requiresPrescription = true)

    @Test
    fun `placing needs a quote and stops while an order is being placed`() {
        assertFalse(CheckoutState(quote = null).canPlace)
        assertTrue(CheckoutState(quote = quote).canPlace)
        assertFalse(CheckoutState(quote = quote, placing = true).canPlace)
    }

    @Test
    fun `a quote that needs a prescription gates placing until one is attached`() {
        assertTrue(CheckoutState(quote = rxQuote).needsPrescription)
        assertFalse(CheckoutState(quote = rxQuote).canPlace)
        // Setting prescriptionFileKey both clears needsPrescription and lets placing go ahead.
        val attached = CheckoutState(quote = rxQuote, prescriptionFileKey = "rx/1.pdf")
        assertFalse(attached.needsPrescription)
        assertTrue(attached.canPlace)
    }
}
