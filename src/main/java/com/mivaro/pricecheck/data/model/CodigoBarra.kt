/*
 * Holds one barcode string in a field named CodigoBarra.
 */
package com.mivaro.pricecheck.data.model

data class CodigoBarra(
    val CodigoBarra: String
)
