/*
 * Form-encoded POST to consultaCodigoBarra that sends the json and nivelPrecio fields. The call
 * returns Response, so callers read the HTTP status and error body themselves.
 */
package com.mivaro.pricecheck.data.remote

import com.mivaro.pricecheck.data.model.CitymallResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CitymallApiService {
    @FormUrlEncoded
    @POST("consultaCodigoBarra")
    suspend fun consultaCodigoBarra(
        @Field("json") json: String,
        @Field("nivelPrecio") nivelPrecio: String
    ): Response<CitymallResponse>
}
