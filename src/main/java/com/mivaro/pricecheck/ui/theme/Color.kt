package com.mivaro.pricecheck.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Literals are 0xAARRGGBB, so the leading FF keeps each colour fully opaque.
 */
val PrimaryRed = Color(0xFFE63946) // #E63946
val PureWhite = Color(0xFFFFFFFF)  // #FFFFFF
val DarkCharcoal = Color(0xFF1D3557) // #1D3557
val LightRed = Color(0xFFF1FAEE)       // #F1FAEE
val LightBlueGray = Color(0xFFA8DADC) // #A8DADC

val ElectricBlue = Color(0xFF0077B6) // Azul Eléctrico
val BrightOrange = Color(0xFFFB8500) // Naranja Brillante
val DeepBlack = Color(0xFF000000)    // Negro Profundo

val ForestGreen = Color(0xFF2D6A4F)    // #2D6A4F
val LimeGreen = Color(0xFF9EF01A)      // #9EF01A
/**
 * Same value as LightRed; the two are separate vals, so changing one leaves the other.
 */
val OffWhite = Color(0xFFF1FAEE)     // #F1FAEE

// Colores para los temas Black y Orange
val DarkGray = Color(0xFF212121) // Color base para fondo oscuro y textos claros
val MediumGray = Color(0xFF424242) // Gris medio para elementos primarios y secundarios
val DeepOrange = Color(0xFFFF5722) // Tono naranja más profundo para elementos primarios
