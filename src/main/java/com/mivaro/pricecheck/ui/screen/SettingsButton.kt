/*
 * Adds an icon button to a row that navigates to the settings_password route when tapped.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
internal fun RowScope.SettingsButton(navController: NavController) {
    IconButton(
        onClick = { navController.navigate("settings_password") },
        content = settingsIcon()
    )
}
