/*
 * Renders a settings card that shows the store logo and offers three ways to change it: taking a
 * photo, picking a gallery image, or resetting to the bundled default. The displayed image follows
 * the logoPath State. The two launchers and the view model are supplied by the caller, so this
 * class only starts the permission request or the picker, or calls resetLogoToDefault. It never
 * sees the results of those actions.
 */
package com.mivaro.pricecheck.ui.settings

import android.Manifest
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.mivaro.pricecheck.R

internal class SettingsScreenLogoItem(
    private val logoPath: State<String?>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val viewModel: SettingsViewModel
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsCard(title = "Logo de la Tienda") {
            val logoPathValue = logoPath.value
            // A null path or the marker string "default_logo" both fall back to the bundled
            // drawable. Any other string is passed to Coil unchanged as the image model.
            val imageModel = if (logoPathValue == "default_logo" || logoPathValue == null) {
                R.drawable.logo_pc
            } else {
                logoPathValue
            }
            // The painter loads asynchronously and is keyed on imageModel, so a change to logoPath
            // swaps the displayed image without further code here.
            val painter = rememberAsyncImagePainter(model = imageModel)
            Image(
                painter = painter,
                contentDescription = "Logo",
                modifier = Modifier
                    .size(128.dp)
                    .clip(CircleShape)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both buttons take weight 1f, so they split the row width equally after the 8dp gap.
            // Top alignment keeps them level if one label wraps to two lines.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // This requests the camera permission rather than opening the camera. The Boolean
                // result goes to whatever callback the launcher was registered with.
                Button(
                    onClick = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = "Tomar Foto",
                        textAlign = TextAlign.Center
                    )
                }
                Button(
                    onClick = { galleryLauncher.launch("image/*") },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = "Elegir Imagen",
                        textAlign = TextAlign.Center
                    )
                }
            }
            // This only asks the view model to reset. The image updates when logoPath reports the
            // new value, which is "default_logo" or null if the default drawable is to appear.
            OutlinedButton(
                onClick = { viewModel.resetLogoToDefault() },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Usar Logo por Defecto")
            }
        }
    }
}
