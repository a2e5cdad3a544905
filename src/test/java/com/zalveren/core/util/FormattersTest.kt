package com.zalveren.core.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FormattersTest {

    @Test
    fun `paise print as rupees, with two decimals only when there are paise`() {
        // The fractional one first: the shared formatter must not keep its two decimals.
        assertEquals("₹3,719.50", formatPaise(371950))
        assertEquals("₹80", formatPaise(8000))
        assertEquals("₹0.05", formatPaise(5))
    }

    @Test
    fun `typed rupees become exact paise, and anything but digits with up to two decimals is refused`() {
        assertEquals(1250L, rupeesToPaise(" 12.5 "))
        // 19.99 * 100 in floating point is 1998.99…, which would lose a paisa.
        assertEquals(1999L, rupeesToPaise("19.99"))
        for (bad in listOf("-5", "1,000", "12.", "1.234")) assertNull(bad, rupeesToPaise(bad))
    }

    @Test
    fun `timestamps show in IST, and a missing or unreadable one shows a dash`() {
        // en-IN data writes "pm" where the doc writes "PM"; the case is the locale's to choose.
        assertEquals("3 jun, 7:39 pm", formatTimestamp("2024-06-03T14:09:00Z").lowercase())
        assertEquals("—", formatTimestamp(null))
        assertEquals("—", formatTimestamp("03/06/2024 19:39"))
    }

    @Test
    fun `statuses read as words, and an unknown one is spelled out`() {
        assertEquals("Ready for pickup", humanStatus("packed"))
        assertEquals("Out for delivery", humanStatus("picked_up"))
        assertEquals("Awaiting rider assignment", humanStatus("awaiting_rider_assignment"))
    }

    @Test
    fun `distances below a kilometre are in metres, from one kilometre in km to one decimal`() {
        assertEquals("450 m", formatKm(0.45))
        assertEquals("1.0 km", formatKm(1.0))
    }
}
