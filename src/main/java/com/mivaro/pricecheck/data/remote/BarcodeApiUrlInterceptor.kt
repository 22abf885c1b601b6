/*
 * Sends barcode-service requests to the base URL held in barcodeApiUrlFlow, read again on every
 * call. The stored scheme, host and port replace the request's, and the stored path is put before
 * the request path. An unparsable stored value lets the request through unchanged, with no
 * logging.
 */
package com.mivaro.pricecheck.data.remote

import com.mivaro.pricecheck.data.local.DataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class BarcodeApiUrlInterceptor @Inject constructor(
    private val dataStoreRepository: DataStoreRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        // Blocks the OkHttp thread until DataStore emits, because intercept is not a suspend
        // function.
        val apiUrl = runBlocking { dataStoreRepository.barcodeApiUrlFlow.first() }

        val newUrl = apiUrl.toHttpUrlOrNull()
        if (newUrl != null) {
            val newRequestUrl = originalRequest.url.newBuilder()
                .scheme(newUrl.scheme)
                .host(newUrl.host)
                .port(newUrl.port)
                .encodedPath(newUrl.encodedPath + originalRequest.url.encodedPath.removePrefix("/"))
                .build()
            originalRequest = originalRequest.newBuilder().url(newRequestUrl).build()
        }

        return chain.proceed(originalRequest)
    }
}
