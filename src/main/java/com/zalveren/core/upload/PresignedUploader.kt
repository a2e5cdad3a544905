package com.zalveren.core.upload

import android.content.Context
import android.net.Uri
import com.zalveren.core.network.ApiResult
import com.zalveren.core.network.CoreApi
import com.zalveren.core.network.ErrorBody
import com.zalveren.core.network.PlainClient
import com.zalveren.core.network.PresignRequest
import com.zalveren.core.network.PresignResponse
import com.zalveren.core.network.apiCall
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads a picked file in two steps: presign through the API, then send the bytes straight to
 * the returned URL. The URL carries its own authorization, so the plain client is used and no
 * bearer token leaves for the storage host.
 */
class PresignedUploader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: CoreApi,
    @PlainClient private val http: OkHttpClient,
) {

    /** On success the presign response is returned; its fileKey names the stored file. */
    suspend fun upload(uri: Uri, purpose: UploadPurpose): ApiResult<PresignResponse> {
        val resolver = context.contentResolver
        val contentType = resolver.getType(uri) ?: "application/octet-stream"
        val bytes = withContext(Dispatchers.IO) {
            runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
        } ?: return ApiResult.Failure(ErrorBody("FILE_UNREADABLE", "Couldn't read the selected file."))

        val presigned = when (val r = apiCall { api.presign(PresignRequest(purpose.wire, contentType, bytes.size.toLong())) }) {
            is ApiResult.Success -> r.data
            is ApiResult.Failure -> return r
        }
        // A Content-Type among the signed headers must match the body's, so it wins when present.
        val bodyType = presigned.headers.entries
            .firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }?.value ?: contentType
        val request = Request.Builder()
            .url(presigned.uploadUrl)
            .method(presigned.method, bytes.toRequestBody(bodyType.toMediaTypeOrNull()))
            .apply { presigned.headers.forEach { (name, value) -> header(name, value) } }
            .build()
        return withContext(Dispatchers.IO) {
            try {
                http.newCall(request).execute().use { response ->
                    if (response.isSuccessful) ApiResult.Success(presigned)
                    else ApiResult.Failure(ErrorBody("UPLOAD_FAILED", "Upload failed (HTTP ${response.code})."))
                }
            } catch (e: IOException) {
                ApiResult.Failure(ErrorBody("NETWORK", "Couldn't reach the server. Check your connection and try again."))
            }
        }
    }
}
