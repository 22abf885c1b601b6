package com.mivaro.pricecheck.ui.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.mivaro.pricecheck.ui.BarcodeViewModel

/**
 * Muestra el mensaje de error en Snackbar y limpia estados en el ViewModel.
 */
internal suspend fun showErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    barcodeViewModel: BarcodeViewModel,
    error: State<String?>
) {
    // Suspends until the snackbar is dismissed, so clearing and re-enabling the scanner wait for
    // it. error must be non-null.
    snackbarHostState.showSnackbar(
        message = error.value!!,
        actionLabel = "OK"
    )
    barcodeViewModel.clearProductInfo()
    barcodeViewModel.enableScanner()
}
