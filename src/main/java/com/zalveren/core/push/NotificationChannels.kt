package com.zalveren.core.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** The app's notification channels. Creating an existing channel again is a no-op. */
object NotificationChannels {
    private const val ORDERS = "orders"
    private const val GENERAL = "general"

    fun createAll(context: Context) {
        // Channels exist from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannels(
            listOf(
                NotificationChannel(ORDERS, "Order updates", NotificationManager.IMPORTANCE_HIGH).apply {
                    description = "Status changes of your orders"
                },
                NotificationChannel(GENERAL, "General", NotificationManager.IMPORTANCE_DEFAULT),
            ),
        )
    }
}
