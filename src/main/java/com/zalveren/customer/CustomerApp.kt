/*
 * Application class set up for Hilt injection; at startup it registers notification channels and
 * then preloads Razorpay checkout.
 */
package com.zalveren.customer

import android.app.Application
import com.zalveren.core.push.NotificationChannels
import com.razorpay.Checkout
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class CustomerApp : Hilt_CustomerApp() {
    override fun onCreate() {
        super.onCreate()
        NotificationChannels.createAll(this)
        // Warm up the Razorpay SDK.
        Checkout.preload(applicationContext)
    }
}
