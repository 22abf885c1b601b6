/*
 * One sales-history entry for a year and month; keyAnnoMes is read from the JSON key "keyannomes".
 */
package com.mivaro.pricecheck.data.model

import com.google.gson.annotations.SerializedName

data class VentaHistorial(
    val anno: Int,
    val mes: Int,
    val ventas: Int,
    val titulo: String,
    @SerializedName("keyannomes")
    val keyAnnoMes: String
)
