/*
 * Renders the display and appearance section of a settings list: a card with three labelled rows,
 * each giving one observed state value and the shared view model to its own setting composable,
 * followed by a theme picker. The caller passes read-only State holders, so values are only read
 * here, and changes go through the view model passed along. Content can only be called inside a
 * lazy list item, because it extends LazyItemScope.
 */
package com.mivaro.pricecheck.ui.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivaro.pricecheck.ui.theme.AppTheme

/**
 * Takes State objects rather than plain values, so reading .value during composition makes the
 * card recompose when a setting changes.
 */
class SettingsScreenDisplayItem(
    private val secondsToWait: State<Int>,
    private val viewModel: SettingsViewModel,
    private val showCountdownOverlay: State<Boolean>,
    private val useThemeColorsInProductInfo: State<Boolean>,
    private val appTheme: State<AppTheme>
) {
    /**
     * The opt-in covers the experimental exposed dropdown APIs used by the theme picker.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun LazyItemScope.Content(){
        SettingsCard(title = "Pantalla y Apariencia") {
            SettingsRow(Icons.Default.Timer, "Segundos de espera en pantalla") {
                SecondsToWaitSetting(secondsToWait, viewModel)
            }
            HorizontalDivider()
            SettingsRow(Icons.Default.Visibility, "Mostrar contador en Ads") {
                CountdownOverlaySetting(showCountdownOverlay, viewModel)
            }
            HorizontalDivider()
            SettingsRow(Icons.Default.ColorLens, "Usar tema en pantalla de producto") {
                ThemeColorsSetting(useThemeColorsInProductInfo, viewModel)
            }
            // This divider also sets the three rows apart from the theme section below.
            HorizontalDivider()

            Spacer(modifier = Modifier.height(16.dp))

            // This part is handled differently as it just shows a title, not a row with an action
            Text("Tema de la Aplicación", style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(8.dp))

            // Open/closed flag of the menu, remembered across recompositions of this item; the
            // menu starts closed.
            var expanded by remember { mutableStateOf(false) }
            val themes = listOf(
                AppTheme.RedWhite, AppTheme.BlueOrange, AppTheme.Green,
                AppTheme.Black, AppTheme.Orange
            )

            // Clicking the anchor flips the flag, so a second click closes the menu again.
            ExposedDropdownMenuBox(
                expanded = expanded,
                onExpandedChange = { expanded = !expanded },
            ) {
                // Read-only with an empty change handler, so it only shows the current theme's
                // name; menuAnchor makes it the point the menu opens from.
                OutlinedTextField(
                    value = appTheme.value.name,
                    onValueChange = {},
                    readOnly = true,
                    label = { Text("Seleccionar tema") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .menuAnchor()
                )
                // Tapping outside the menu clears the flag and closes it.
                ExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // Passes the five themes in list order, the view model and the current flag on
                    // to build the menu entries.
                    ThemeDropdownItems(themes, viewModel, expanded)
                }
            }
        }

    }
}
