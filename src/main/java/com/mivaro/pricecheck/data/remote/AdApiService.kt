/*
 * Retrofit GET on api/ads/ returning ads, optionally filtered by the category query.
 */
package com.mivaro.pricecheck.data.remote

import com.mivaro.pricecheck.data.model.Ad
import retrofit2.http.GET
import retrofit2.http.Query

interface AdApiService {
    @GET("api/ads/")
    suspend fun getAds(
        @Query("category") category: String? = null
    ): List<Ad>
}
