/*
 * A Compras value is either a list of CompraHistorial records or a text message.
 */
package com.mivaro.pricecheck.data.model

sealed class Compras {
    data class ListaCompras(val lista: List<CompraHistorial>) : Compras()
    data class Mensaje(val texto: String) : Compras()
}
