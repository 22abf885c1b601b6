/*
 * Holds sales either as a VentaHistorial list or as a text message.
 */
package com.mivaro.pricecheck.data.model

sealed class Ventas {
    data class ListaVentas(val lista: List<VentaHistorial>) : Ventas()
    data class Mensaje(val texto: String) : Ventas()
}
