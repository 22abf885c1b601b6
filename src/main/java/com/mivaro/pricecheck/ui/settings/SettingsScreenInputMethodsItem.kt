/*
 * Renders a settings card with three switches: camera scanning, keyboard scanning and laser mode.
 * Each switch reads its checked state from a State<Boolean> passed in and reports toggles to the
 * SettingsViewModel. The switches hold no state of their own, so a switch only shows a new
 * position once the matching State's value changes.
 */
package com.mivaro.pricecheck.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Scanner
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class SettingsScreenInputMethodsItem(
    private val isCameraScanEnabled: State<Boolean>,
    private val viewModel: SettingsViewModel,
    private val isKeyboardInputEnabled: State<Boolean>,
    private val laserModeEnabled: State<Boolean>
) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be called inside a lazy list item
     * block. Reading each State's value here makes the card recompose whenever any of the three
     * flags changes.
     */
    @Composable
    fun LazyItemScope.Content() {
        SettingsCard(title = "Métodos de Entrada") {
            SettingsRow(icon = Icons.Default.QrCodeScanner, text = "Habilitar escáner por cámara") {
                Switch(
                    checked = isCameraScanEnabled.value,
                    onCheckedChange = { viewModel.onCameraScanEnabledChange(it) }
                )
            }
            HorizontalDivider()
            SettingsRow(icon = Icons.Default.Keyboard, text = "Habilitar teclado para escanear") {
                Switch(
                    checked = isKeyboardInputEnabled.value,
                    onCheckedChange = { viewModel.onKeyboardInputEnabledChange(it) }
                )
            }
            HorizontalDivider()
            SettingsRow(icon = Icons.Default.Scanner, text = "Habilitar modo láser") {
                Switch(
                    checked = laserModeEnabled.value,
                    onCheckedChange = { viewModel.onLaserModeEnabledChange(it) }
                )
            }
        }
    }
}
