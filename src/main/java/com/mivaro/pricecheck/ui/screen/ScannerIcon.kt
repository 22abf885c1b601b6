/*
 * Draws the scanner icon, tinted white while the scanner is enabled and gray otherwise.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Composable
internal fun ScannerIcon(isScannerEnabled: State<Boolean>) {
    // Reading the State's value here makes the icon recompose whenever the scanner flag changes.
    Icon(
        imageVector = Icons.Filled.QrCodeScanner,
        contentDescription = "Escanear código",
        tint = if (isScannerEnabled.value) Color.White else Color.Gray
    )
}
