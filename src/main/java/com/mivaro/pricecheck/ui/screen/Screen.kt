package com.mivaro.pricecheck.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Named routes; the settings entry goes through the password screen.
 */
sealed class Screen(val route: String) {
    object Settings : Screen("settings_password")
}

/** The gear that opens the settings. */
internal fun settingsIcon(): @Composable () -> Unit = {
    Icon(Icons.Default.Settings, contentDescription = "Ajustes")
}
