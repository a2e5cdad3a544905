package com.zalveren.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Status colours shared by every screen: success (savings, attached) and warning (prescription, area). */
val successGreen = Color(0xFF1B873F)
val warningAmber = Color(0xFFB26A00)

/** Which app is being themed. [primary] is the brand colour; [container] a light tint of it. */
enum class AppBrand(val primary: Color, val container: Color) {
    Customer(Color(0xFF0C8A4B), Color(0xFFC8EED6)),
}

@Composable
fun ZalveRenTheme(brand: AppBrand, content: @Composable () -> Unit) {
    // Light scheme only; the brand colour drives primary and its containers.
    val colors = lightColorScheme(
        primary = brand.primary,
        onPrimary = Color.White,
        primaryContainer = brand.container,
        onPrimaryContainer = Color(0xFF00210F),
        secondary = brand.primary,
    )
    MaterialTheme(colorScheme = colors, content = content)
}
