/*
 * Purchase history record. Gson fills cEnt and cSal from the JSON keys c_ent and c_sal; the other
 * fields match by name.
 */
package com.mivaro.pricecheck.data.model

import com.google.gson.annotations.SerializedName

data class CompraHistorial(
    val numdoc: String,
    val tipo: String,
    val costou: Double,
    val costop: Double,
    @SerializedName("c_ent") val cEnt: Int,
    @SerializedName("c_sal") val cSal: Int,
    val fecmov: String,
    val prov: String
)
