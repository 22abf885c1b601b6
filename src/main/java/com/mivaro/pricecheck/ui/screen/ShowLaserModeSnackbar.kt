package com.mivaro.pricecheck.ui.screen

import androidx.compose.material3.SnackbarHostState

/**
 * Muestra el mensaje de modo láser activo en Snackbar
 */
internal suspend fun showLaserModeSnackbar(snackbarHostState: SnackbarHostState) {
    // With no action label, the snackbar uses the default short duration.
    snackbarHostState.showSnackbar(
        message = "El modo láser está activado. No se puede ingresar código manualmente."
    )
}
