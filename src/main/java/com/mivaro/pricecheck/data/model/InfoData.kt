/*
 * Holds one record of paired codes and names for department, bodega, company, family and class,
 * plus the costoFob amount and the integer productoPesado, read from JSON through Gson
 * annotations.
 */
package com.mivaro.pricecheck.data.model

import com.google.gson.annotations.SerializedName

data class InfoData(
    @SerializedName("coddep") val codDep: Int,
    @SerializedName("nombredep") val nombreDep: String,
    @SerializedName("codbodega") val codBodega: String,
    @SerializedName("nombrebodega") val nombreBodega: String,
    @SerializedName("codcompania") val codCompania: String,
    @SerializedName("nombrecompania") val nombreCompania: String,
    @SerializedName("codfamilia") val codFamilia: String,
    @SerializedName("nombrefamilia") val nombreFamilia: String,
    @SerializedName("codclase") val codClase: Int,
    @SerializedName("nombreclase") val nombreClase: String,
    @SerializedName("costofob") val costoFob: Double,
    @SerializedName("productopesado") val productoPesado: Int
)
