package com.mivaro.pricecheck.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

// Esquemas de color para el tema Rojo y Blanco
private val RedWhiteDarkColorScheme = darkColorScheme(
    primary = PrimaryRed,
    onPrimary = PureWhite,
    secondary = LightBlueGray,
    onSecondary = DarkCharcoal,
    tertiary = LightRed,
    onTertiary = DarkCharcoal,
    background = DarkCharcoal,
    onBackground = PureWhite,
    surface = DarkCharcoal,
    onSurface = PureWhite
)

/**
 * Roles not set here, such as error or surfaceVariant, keep the library's light defaults; the dark
 * schemes likewise keep dark defaults.
 */
private val RedWhiteLightColorScheme = lightColorScheme(
    primary = PrimaryRed,        // Primary: Red as accent color
    onPrimary = PureWhite,       // On Primary: White text on primary elements

    secondary = DarkCharcoal,    // Secondary: Dark charcoal for text in light mode
    onSecondary = PureWhite,     // On Secondary: White text on dark charcoal

    tertiary = LightBlueGray,      // Tertiary: LightBlueGray
    onTertiary = DarkCharcoal,   // On Tertiary: Dark charcoal text on light blue-gray

    background = PureWhite,      // Background: Pure White
    onBackground = DarkCharcoal, // Text on Background: Dark Charcoal
    surface = PureWhite,         // Surface: Pure White
    onSurface = DarkCharcoal    // Text on Surface: Dark Charcoal
)

// Esquemas de color para el tema Azul y Naranja
private val BlueOrangeDarkColorScheme = darkColorScheme(
    primary = BrightOrange, // Anaranjado
    onPrimary = DeepBlack,
    secondary = ElectricBlue, // Azul
    onSecondary = PureWhite,
    tertiary = PureWhite,
    onTertiary = DeepBlack,
    background = DeepBlack,
    onBackground = PureWhite,
    surface = DeepBlack,
    onSurface = PureWhite
)

/**
 * Light mode swaps the dark scheme's roles: blue becomes primary and orange secondary.
 */
private val BlueOrangeLightColorScheme = lightColorScheme(
    primary = ElectricBlue,
    onPrimary = PureWhite,
    secondary = BrightOrange,
    onSecondary = DeepBlack,
    tertiary = DeepBlack,
    onTertiary = PureWhite,
    background = PureWhite,
    onBackground = DeepBlack,
    surface = PureWhite,
    onSurface = DeepBlack
)

// Esquemas de color para el tema Verde
private val GreenDarkColorScheme = darkColorScheme(
    primary = LimeGreen,        // #9EF01A
    onPrimary = DarkCharcoal,   // Dark charcoal for text on LimeGreen
    secondary = ForestGreen,      // #2D6A4F
    onSecondary = PureWhite,      // White text on ForestGreen
    tertiary = PureWhite,
    onTertiary = DarkCharcoal,
    background = DarkCharcoal,   // Dark charcoal background
    onBackground = PureWhite,
    surface = DarkCharcoal,
    onSurface = PureWhite
)

/**
 * As with BlueOrange, light mode swaps the two greens between primary and secondary.
 */
private val GreenLightColorScheme = lightColorScheme(
    primary = ForestGreen,        // #2D6A4F
    onPrimary = PureWhite,      // White text on ForestGreen
    secondary = LimeGreen,      // #9EF01A
    onSecondary = DarkCharcoal, // Dark charcoal text on LimeGreen
    tertiary = DarkCharcoal,
    onTertiary = PureWhite,
    background = OffWhite,   // OffWhite background
    onBackground = DarkCharcoal,
    surface = OffWhite,
    onSurface = DarkCharcoal
)

// Esquemas de color para el tema Negro
private val BlackDarkColorScheme = darkColorScheme(
    primary = MediumGray,
    onPrimary = PureWhite,
    secondary = MediumGray, // Gris medio como secundario
    onSecondary = DarkGray,
    tertiary = PureWhite,
    onTertiary = DarkGray,
    background = DarkGray, // Fondo oscuro
    onBackground = PureWhite, // Texto blanco
    surface = DarkGray,
    onSurface = PureWhite
)

private val BlackLightColorScheme = lightColorScheme(
    primary = DarkGray,
    onPrimary = PureWhite,
    secondary = MediumGray, // Gris medio como secundario
    onSecondary = PureWhite,
    tertiary = MediumGray,
    onTertiary = DarkGray,
    background = PureWhite, // Fondo claro
    onBackground = DarkGray, // Texto gris oscuro
    surface = PureWhite,
    onSurface = DarkGray
)

// Esquemas de color para el tema Naranja
private val OrangeDarkColorScheme = darkColorScheme(
    primary = DeepOrange, // Color primario naranja
    onPrimary = PureWhite,
    secondary = BrightOrange, // Color secundario naranja
    onSecondary = DeepBlack,
    tertiary = PureWhite,
    onTertiary = DeepBlack,
    background = DeepBlack, // Fondo oscuro
    onBackground = PureWhite, // Texto blanco
    surface = DeepBlack,
    onSurface = PureWhite
)

/**
 * Primary and secondary match the dark scheme; only background, surface, tertiary and their
 * on-colours invert.
 */
private val OrangeLightColorScheme = lightColorScheme(
    primary = DeepOrange,
    onPrimary = PureWhite,
    secondary = BrightOrange,
    onSecondary = DeepBlack,
    tertiary = DeepBlack,
    onTertiary = PureWhite,
    background = PureWhite, // Fondo claro
    onBackground = DeepBlack, // Texto negro
    surface = PureWhite,
    onSurface = DeepBlack
)

/**
 * Wraps content in MaterialTheme with the scheme chosen by appTheme and darkTheme, and tints the
 * status bar to match.
 */
@Composable
fun PricecheckTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    appTheme: AppTheme = AppTheme.RedWhite,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // Exhaustive over the sealed AppTheme, so no else branch is needed; every theme supplies both
    // a dark and a light scheme.
    val colorScheme = when (appTheme) {
        AppTheme.RedWhite -> {
            if (darkTheme) RedWhiteDarkColorScheme else RedWhiteLightColorScheme
        }
        AppTheme.BlueOrange -> {
            if (darkTheme) BlueOrangeDarkColorScheme else BlueOrangeLightColorScheme
        }
        AppTheme.Green -> {
            if (darkTheme) GreenDarkColorScheme else GreenLightColorScheme
        }
        AppTheme.Black -> {
            if (darkTheme) BlackDarkColorScheme else BlackLightColorScheme
        }
        AppTheme.Orange -> {
            if (darkTheme) OrangeDarkColorScheme else OrangeLightColorScheme
        }
    }

    val view = LocalView.current
    // Layout previews run in edit mode, where the view's context is not an Activity, so the window
    // code is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the status bar follows theme
        // changes.
        SideEffect {
            // Requires the view's context to be an Activity; any other context makes this cast
            // throw.
            val window = (view.context as Activity).window
            // The status bar takes the primary colour, e.g. PrimaryRed for RedWhite in either
            // mode.
            window.statusBarColor = colorScheme.primary.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    // Typography here resolves to this package's own val, not the material3 class.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
