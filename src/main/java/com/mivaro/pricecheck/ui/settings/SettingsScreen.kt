/*
 * Each SettingsViewModel flow is collected here as State and handed either to a text field or to
 * one of three holder classes whose Content() draws a card inside the LazyColumn. The logo can
 * come from the camera or from the gallery. For the camera, a permission request comes first, then
 * a photo is written to a fixed file exposed through FileProvider. Both paths end in
 * onLogoUriChanged. The view model is entry-scoped through hiltViewModel(), separate from the
 * instance MainActivity holds.
 */
package com.mivaro.pricecheck.ui.settings

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import java.io.File

/**
 * The operator's settings, as SettingsViewModel serves them. Edits stay in the view model until
 * "Guardar" stores them (the items that save at once say so in SettingsViewModel).
 */
@Composable
fun SettingsScreen(navController: NavController, viewModel: SettingsViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val apiUrl = viewModel.apiUrl.collectAsState()
    val barcodeApiUrl = viewModel.barcodeApiUrl.collectAsState()
    val priceLevel = viewModel.priceLevel.collectAsState()
    val category = viewModel.category.collectAsState()

    // A photo from the camera goes to a FileProvider uri on xml/file_paths, then becomes the logo
    val photoUri = remember {
        // Wrapped in lazy so that getUriForFile runs only when a photo is first needed. The
        // authority must match the manifest's provider and the file must sit under a path in
        // file_paths, or the call throws. Every photo overwrites camera_logo.jpg, so the uri stays
        // the same.
        lazy { FileProvider.getUriForFile(context, "com.mivaro.pricecheck.fileprovider", File(context.filesDir, "camera_logo.jpg")) }
    }
    // saved is false when the camera app is cancelled, and in that case the logo is left as it
    // was.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) viewModel.onLogoUriChanged(photoUri.value)
    }
    // A refused permission leads to nothing further and shows no message.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) takePicture.launch(photoUri.value)
    }
    // uri is null when the picker is cancelled, and it is passed on unchanged.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onLogoUriChanged(uri)
    }
    val inputMethods = SettingsScreenInputMethodsItem(
        viewModel.isCameraScanEnabled.collectAsState(), viewModel,
        viewModel.isKeyboardInputEnabled.collectAsState(), viewModel.laserModeEnabled.collectAsState()
    )
    // The holder keeps only the values passed in, and its dropdown's open state lives in remember
    // inside Content. Building a new holder on recomposition therefore does not reset that state.
    val display = SettingsScreenDisplayItem(
        viewModel.secondsToWait.collectAsState(), viewModel, viewModel.showCountdownOverlay.collectAsState(),
        viewModel.useThemeColorsInProductInfo.collectAsState(), viewModel.appTheme.collectAsState()
    )
    // Given the permission launcher rather than takePicture, so the camera opens only after the
    // permission result.
    val logo = SettingsScreenLogoItem(viewModel.logoPath.collectAsState(), cameraPermissionLauncher, galleryLauncher, viewModel)

    // System back does the same as the top bar's arrow.
    BackHandler { navController.popBackStack() }
    Scaffold(
        topBar = { SettingsTopBar("Ajustes", navController) }
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding).padding(horizontal = 16.dp)) {
            item {
                SettingsCard(title = "Servidores") {
                    // Each keystroke goes to the view model, and the field shows the flow's value
                    // back, so the text changes only as the handler updates it.
                    OutlinedTextField(
                        value = apiUrl.value, onValueChange = viewModel::onApiUrlChange,
                        label = { Text("URL de anuncios") }, singleLine = true, modifier = Modifier.fillMaxWidth()
                    )
                    OutlinedTextField(
                        value = barcodeApiUrl.value, onValueChange = viewModel::onBarcodeApiUrlChange,
                        label = { Text("URL de precios") }, singleLine = true, modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            item { with(inputMethods) { Content() } }
            // with supplies the LazyItemScope receiver on which SettingsScreenDisplayItem's
            // Content() is declared.
            item { with(display) { Content() } }
            item { with(logo) { Content() } }
            item {
                SettingsCard(title = "Precios y Anuncios") {
                    OutlinedTextField(
                        value = priceLevel.value, onValueChange = viewModel::onPriceLevelChange,
                        label = { Text("Nivel de precio") }, singleLine = true, modifier = Modifier.fillMaxWidth()
                    )
                    OutlinedTextField(
                        value = category.value, onValueChange = viewModel::onCategoryChange,
                        label = { Text("Categoría de anuncios") }, singleLine = true, modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            item {
                Button(onClick = { viewModel.saveSettings() }, modifier = Modifier.fillMaxWidth()) { Text("Guardar") }
            }
            item {
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // These routes are pushed on top of settings, so their back arrows return
                    // here.
                    OutlinedButton(onClick = { navController.navigate("adList") }) { Text("Anuncios") }
                    OutlinedButton(onClick = { navController.navigate("logViewer") }) { Text("Bitácora") }
                    OutlinedButton(onClick = { navController.navigate("about") }) { Text("Acerca de") }
                }
            }
        }
    }
}
