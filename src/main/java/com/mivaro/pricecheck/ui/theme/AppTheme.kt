package com.mivaro.pricecheck.ui.theme

// Define los temas disponibles en la app
sealed class AppTheme(val name: String) {
    /**
     * Adding a theme object breaks the when in PricecheckTheme until it gets a branch.
     */
    object RedWhite : AppTheme("Rojo y Blanco")
    object BlueOrange : AppTheme("Azul y Naranja")
    object Green : AppTheme("Verde")
    object Black : AppTheme("Negro")
    object Orange : AppTheme("Anaranjado")
}
