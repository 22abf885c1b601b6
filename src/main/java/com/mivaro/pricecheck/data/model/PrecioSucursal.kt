/*
 * One price entry: codprecio and nombreprecio identify it, and precioventa holds the amount.
 */
package com.mivaro.pricecheck.data.model

data class PrecioSucursal(
    val codprecio: Int,
    val nombreprecio: String,
    val precioventa: Double
)
