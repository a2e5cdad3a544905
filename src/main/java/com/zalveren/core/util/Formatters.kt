/*
 * Converts raw values into display or input text. Amounts held as paise become rupee strings and
 * back, ISO timestamps and dates become short India-time labels, distances become metres or
 * kilometres, and order status codes become readable labels. The formatter objects are built once
 * at file level and reused on every call.
 */
package com.zalveren.core.util

import java.math.BigDecimal
import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Shared by every formatPaise call, which resets its fraction-digit limits each time before
 * formatting.
 */
private val inr: NumberFormat = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
private val IST: ZoneId = ZoneId.of("Asia/Kolkata")
private val timeFmt = DateTimeFormatter.ofPattern("d MMM, h:mm a", Locale("en", "IN"))
private val dayFmt = DateTimeFormatter.ofPattern("EEE, d MMM", Locale("en", "IN"))

/** ₹ with Indian digit grouping. ₹80 -> "₹80", ₹3719.5 -> "₹3,719.50". */
fun formatPaise(paise: Long): String {
    val rupees = paise / 100.0
    inr.minimumFractionDigits = if (paise % 100 == 0L) 0 else 2
    inr.maximumFractionDigits = 2
    return inr.format(rupees)
}

/** Parse a typed rupee amount ("80", "12.50") to paise. Null if invalid. */
fun rupeesToPaise(input: String): Long? {
    val clean = input.trim()
    // Only plain digits with an optional one or two decimal places pass, so "-5" or "1.234" return
    // null, while "12.5" becomes 1250 paise.
    if (!clean.matches(Regex("^\\d+(\\.\\d{1,2})?$"))) return null
    return BigDecimal(clean).movePointRight(2).toLong()
}

fun paiseToRupeesInput(paise: Long): String =
    if (paise % 100 == 0L) (paise / 100).toString()
    else "%.2f".format(Locale.US, paise / 100.0)

/** "3 Jun, 7:39 PM" in store (IST) time. */
fun formatTimestamp(iso: String?): String {
    if (iso == null) return "—"
    val parsed = runCatching {
        val instant = Instant.parse(iso)
        timeFmt.format(instant.atZone(IST))
    }.getOrNull()
    return parsed ?: "—"
}

fun formatDay(isoDate: String): String =
    runCatching { dayFmt.format(LocalDate.parse(isoDate.take(10))) }.getOrDefault(isoDate)

/**
 * Distances under 1 km show truncated whole metres, so 0.4567 gives "456 m".
 */
fun formatKm(km: Double): String =
    if (km < 1) "${(km * 1000).toInt()} m" else "%.1f km".format(Locale.US, km)

fun humanStatus(status: String): String = when (status) {
    "pending_prescription_review" -> "Prescription review"
    "accepted" -> "Accepted"
    "packed" -> "Ready for pickup"
    "picked_up" -> "Out for delivery"
    "delivered" -> "Delivered"
    "cancelled" -> "Cancelled"
    "placed" -> "Placed"
    else -> status.replace('_', ' ').replaceFirstChar { it.uppercase() }
}
