package com.mivaro.pricecheck.ui.screen

/**
 * Every field is nullable; errorMessage defaults to null when omitted.
 */
data class DisplayPrice(
        val price: Double?,
        val currencySymbol: String?,
        val priceName: String?,
        val errorMessage: String? = null
)
