/*
 * Fetches the Firebase Cloud Messaging token in a background coroutine and sends it, with the
 * configured role, to the backend through CoreApi, only while a session exists.
 * registerCurrentToken fetches the token and hands it to register, which can also be called
 * directly with a known token. Token fetch failures and API failures are each logged as warnings.
 */
package com.zalveren.core.push

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.zalveren.core.config.AppConfig
import com.zalveren.core.network.CoreApi
import com.zalveren.core.network.DeviceTokenRequest
import com.zalveren.core.session.SessionStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@Singleton
class PushTokenRegistrar @Inject constructor(
  @ApplicationContext private val context: Context,
  private val api: CoreApi,
  private val sessionStore: SessionStore,
  private val config: AppConfig,
) {
  /**
   * SupervisorJob keeps one failed launch from cancelling the scope, so later registrations still
   * run.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  fun registerCurrentToken() {
    // Returns quietly when no FirebaseApp has been initialized in this process.
    if (FirebaseApp.getApps(context).isEmpty()) return
    scope.launch {
      runCatching {
        // The await rethrows a failed token fetch, which the surrounding runCatching then logs.
        val token = FirebaseMessaging.getInstance().token.await()
        register(token)
      }.onFailure { Log.w("Push", "token registration failed", it) }
    }
  }

  suspend fun register(token: String) {
    // Registers only while a session is active.
    if (sessionStore.current() == null) return
    // API failures are logged here and not thrown, so the caller's onFailure only logs token
    // fetch errors.
    runCatching {
      api.registerDeviceToken(
        DeviceTokenRequest(token, config.role),
      )
    }.onFailure { Log.w("Push", "device token registration failed", it) }
  }
}
