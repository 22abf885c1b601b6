/*
 * Holds one product lookup result that Gson maps from JSON keys of the same names, except
 * infoData, which is read from "infodata", and ventas, which VentasDeserializer builds as the
 * sealed Ventas.
 */
package com.mivaro.pricecheck.data.model

import com.google.gson.annotations.SerializedName

data class Resultado(
    val errorcode: Int,
    val codigoproducto: String,
    val nombreproducto: String,
    val precioventa: Double,
    val nombreprecio: String,
    val codigoprecio: String,
    val nombremoneda: String,
    val simbolomoneda: String,
    val ultimocosto: Double,
    val referencia: String,
    val preciossucursales: List<PrecioSucursal>? = null, // Sucursales, agregar si hay
    val existencias: Double,
    val tasaiva: Double,
    val imagenproducto: String,
    val nombreimagen: String,
    val estado: Boolean,
    val ventas: Ventas,
    val compras: Compras,
    @SerializedName("infodata")
    val infoData: List<InfoData>
)
