/*
 * Serves as a DisposableEffect result that turns barcode scanning back on in the view model when
 * the effect is disposed.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import com.mivaro.pricecheck.ui.BarcodeViewModel

internal class ProductInfoDisposable(
    private val barcodeViewModel: BarcodeViewModel
) : DisposableEffectResult {
    override fun dispose() {
        barcodeViewModel.enableScanner()
    }
}
