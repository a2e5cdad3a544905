package com.zalveren.core.network

import com.zalveren.core.session.SessionStore
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by refreshing the tokens once and retrying with the new bearer. A failed refresh
 * clears the session, so the app falls back to login.
 */
class TokenAuthenticator @Inject internal constructor(
    private val sessionStore: SessionStore,
    private val refreshApi: Provider<RefreshApi>,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A retry that failed again is not retried a second time.
        if (response.priorResponse != null) return null
        val sent = response.request.header("Authorization")?.removePrefix("Bearer ")
        // Synchronized so parallel 401s refresh once; the others find the new token stored.
        synchronized(this) {
            val current = sessionStore.currentBlocking() ?: return null
            if (sent != current.accessToken) return response.request.withBearer(current.accessToken)

            val refreshed = try {
                refreshApi.get().refresh(RefreshRequest(current.refreshToken)).execute()
                    .takeIf { it.isSuccessful }?.body()
            } catch (e: IOException) {
                null
            }
            if (refreshed == null) {
                runBlocking { sessionStore.clear() }
                return null
            }
            runBlocking {
                sessionStore.save(
                    refreshed.accessToken,
                    refreshed.refreshToken,
                    refreshed.user?.id,
                    refreshed.user?.phone,
                    refreshed.user?.name,
                )
            }
            return response.request.withBearer(refreshed.accessToken)
        }
    }

    private fun Request.withBearer(token: String): Request =
        newBuilder().header("Authorization", "Bearer $token").build()
}
