/*
 * Sends every request to the base URL saved in DataStore, read again on each call. The stored
 * scheme, host and port replace the request's, and the stored path goes in front of the request
 * path. If the stored value doesn't parse, the request goes out unchanged and a warning is logged.
 */
package com.mivaro.pricecheck.data.remote

import com.mivaro.pricecheck.data.local.DataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class ApiUrlInterceptor @Inject constructor(
    private val dataStoreRepository: DataStoreRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        // intercept cannot suspend, so it blocks the calling thread until DataStore emits its
        // first value.
        val apiUrl = runBlocking { dataStoreRepository.apiUrlFlow.first() }
        Timber.d("API URL from DataStore: %s", apiUrl)

        val newUrl = apiUrl.toHttpUrlOrNull()

        if (newUrl != null) {
            val newRequestUrl = originalRequest.url.newBuilder()
                .scheme(newUrl.scheme)
                .host(newUrl.host)
                .port(newUrl.port)
                .encodedPath(newUrl.encodedPath + originalRequest.url.encodedPath.removePrefix("/"))
                .build()
            Timber.d("New request URL: %s", newRequestUrl)
            originalRequest = originalRequest.newBuilder().url(newRequestUrl).build()
        } else {
            Timber.w("API URL is null or invalid, using original request URL: %s", originalRequest.url)
        }

        return chain.proceed(originalRequest)
    }
}
