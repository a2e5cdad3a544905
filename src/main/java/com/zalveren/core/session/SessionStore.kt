/*
 * Keeps the signed-in session's tokens and profile fields in a preferences DataStore named
 * "session" and exposes them as a flow of Session values. The flow emits null while no access
 * token is stored. save writes both tokens and any non-null optional fields, updateName changes
 * only the name, and clear removes every key.
 */
package com.zalveren.core.session

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

private val Context.sessionDataStore by preferencesDataStore(name = "session")

@Singleton
class SessionStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    val session: Flow<Session?> = context.sessionDataStore.data.map { p ->
        val access = p[Keys.access] ?: return@map null
        Session(
            accessToken = access,
            refreshToken = p[Keys.refresh].orEmpty(),
            userId = p[Keys.userId].orEmpty(),
            phone = p[Keys.phone].orEmpty(),
            name = p[Keys.name]
        )
    }

    // Takes the first emission, which is the stored state at call time, and then stops collecting.
    suspend fun current(): Session? = session.first()

    /** Blocks the calling thread until the current session has been read. */
    @Throws(InterruptedException::class)
    fun currentBlocking(): Session? = runBlocking { current() }

    suspend fun save(
        access: String,
        refresh: String,
        userId: String? = null,
        phone: String? = null,
        name: String? = null
    ) {
        context.sessionDataStore.edit { p ->
            p[Keys.access] = access
            p[Keys.refresh] = refresh
            // A null argument leaves the earlier stored value in place. Saving only new tokens
            // therefore keeps the old user id, phone and name.
            if (userId != null) p[Keys.userId] = userId
            if (phone != null) p[Keys.phone] = phone
            if (name != null) p[Keys.name] = name
        }
    }

    suspend fun updateName(name: String) {
        context.sessionDataStore.edit { p ->
            p[Keys.name] = name
        }
    }

    suspend fun clear() {
        context.sessionDataStore.edit { p -> p.clear() }
    }

    private object Keys {
        val access = stringPreferencesKey("access_token")
        val refresh = stringPreferencesKey("refresh_token")
        val userId = stringPreferencesKey("user_id")
        val phone = stringPreferencesKey("phone")
        val name = stringPreferencesKey("name")
    }
}
