/*
 * Runs an ad-display screen that also starts barcode lookups. It collects state from three view
 * models: the ad player supplies the current ad, the sync state and the countdown, the settings
 * supply the button and overlay switches, and the barcode model supplies results, loading and
 * errors. Side effects link the steps: a barcode left in the back stack entry goes to the barcode
 * model, a product result disables the scanner and opens "productInfo", errors show in a snackbar
 * until cleared, and syncing turns the scanner off. The content is drawn in layers: the ad at the
 * bottom, then a transparent Scaffold with the controls, then the sync overlay on top.
 */
package com.mivaro.pricecheck.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.mivaro.pricecheck.R
import com.mivaro.pricecheck.data.model.Ad
import com.mivaro.pricecheck.ui.AdPlayerViewModel
import com.mivaro.pricecheck.ui.BarcodeViewModel
import com.mivaro.pricecheck.ui.settings.SettingsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Unlike the two Hilt defaults, barcodeViewModel has no default value, so the caller must pass the
 * instance whose state this screen reads and changes.
 */
@Composable
fun MainScreen(
    navController: NavController,
    adPlayerViewModel: AdPlayerViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    barcodeViewModel: BarcodeViewModel
) {
    // Bloquear botón de retroceso
    BackHandler { /* No hacer nada */ }

    // Each collectAsState call turns a flow into Compose state, so any new value recomposes the
    // parts of the screen that read it.
    val currentAd by adPlayerViewModel.currentAd.collectAsState()
    val isSyncing by adPlayerViewModel.isSyncing.collectAsState()
    val syncProgress by adPlayerViewModel.syncProgress.collectAsState()
    val remainingTime by adPlayerViewModel.remainingTime.collectAsState()

    // Settings
    val isCameraScanEnabled by settingsViewModel.isCameraScanEnabled.collectAsState()
    val isKeyboardInputEnabled by settingsViewModel.isKeyboardInputEnabled.collectAsState()
    val lastScannedBarcode by barcodeViewModel.lastScannedBarcode.collectAsState()
    // Unlike the other values, this one is kept as the State object rather than unwrapped with by,
    // and that object is what the top bar receives.
    val logoPath = settingsViewModel.logoPath.collectAsState()
    val showCountdownOverlay by settingsViewModel.showCountdownOverlay.collectAsState()
    val laserModeEnabled by settingsViewModel.laserModeEnabled.collectAsState()

    // Estados del scanner
    val productInfo by barcodeViewModel.productInfo.collectAsState()
    val isLoading by barcodeViewModel.isLoading.collectAsState()
    val error by barcodeViewModel.error.collectAsState()
    val isScannerEnabled by barcodeViewModel.isScannerEnabled.collectAsState()

    // Both are remembered for as long as the screen stays in composition, so a snackbar queue and
    // launched jobs survive recomposition, and the scope is cancelled when the screen leaves.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Obtener el código de barras de la navegación
    val scannedBarcode = navController.currentBackStackEntry
        ?.savedStateHandle?.get<String>("barcode")

    // Procesar código escaneado
    LaunchedEffect(scannedBarcode) {
        // The barcode is removed right after it is handed over, so a recomposition or a return to
        // this entry does not send the same code again.
        scannedBarcode?.let { barcode ->
            barcodeViewModel.onBarcodeScanned(barcode)
            navController.currentBackStackEntry?.savedStateHandle?.remove<String>("barcode")
        }
    }

    // Navegar a productInfo cuando hay resultado
    LaunchedEffect(productInfo) {
        // Only a non-null result leads anywhere, and the disable call runs before navigate, as the
        // existing note requires.
        if (productInfo != null) {
            // The scanner is disabled before leaving, so no second scan starts while the product
            // screen is shown. The product screen enables it again when it leaves.
            barcodeViewModel.disableScanner()
            navController.navigate("productInfo")
        }
    }

    // Mostrar errores
    LaunchedEffect(error) {
        // showSnackbar suspends until the snackbar is dismissed, so the error is cleared 3000 ms
        // after the snackbar closes, not 3000 ms after it appears.
        if (error != null) {
            coroutineScope.launch {
                snackbarHostState.showSnackbar(message = error.toString())
                delay(3000)
                barcodeViewModel.clearError()
            }
        }
    }

    // Manejar el estado de sincronización
    LaunchedEffect(isSyncing) {
        // The effect also runs each time the screen enters composition, so with no sync in
        // progress the scanner is switched on, including after a return from another destination.
        if (isSyncing) {
            barcodeViewModel.disableScanner()
        } else {
            barcodeViewModel.enableScanner()
        }
    }

    // Indicador de carga
    if (isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    // Children of this Box are drawn in order, so the ad comes first, the transparent Scaffold
    // with its buttons sits over it, and the sync overlay is drawn last over everything.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Contenido principal - Videos/Anuncios
        when {
            currentAd == null -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            // Here currentAd is known to be non-null, so this branch covers an ad that has no
            // local path yet, which also shows a spinner.
            currentAd?.localPath == null -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            else -> {
                // Fondo desenfocado (siempre imagen)
                AsyncImage(
                    model = currentAd?.localPath,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .blur(16.dp),
                    contentScale = ContentScale.Crop
                )
                // Contenido según tipo
                when {
                    // The match is an exact string comparison, so a value such as "Video" falls
                    // through to the unsupported-type text.
                    currentAd?.ad_type == "video" -> {
                        // The context is read outside remember because composition locals can only
                        // be read in composable code, not inside the remember lambda.
                        val context = LocalContext.current
                        // Usar remember para mantener el reproductor según el ID del video
                        val exoPlayer = remember(currentAd?.id) {
                            // prepare() starts loading the media at once, while the effect below
                            // decides when playback actually runs.
                            ExoPlayer.Builder(context).build().apply {
                                setMediaItem(MediaItem.fromUri("file://${currentAd?.localPath}"))
                                prepare()
                            }
                        }

                        // Manejar ciclo de vida manualmente
                        val lifecycleOwner = LocalLifecycleOwner.current
                        // Reading the lifecycle as Compose state makes the effect below run again
                        // on every pause and resume.
                        val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()

                        // Controlar reproducción según estado
                        LaunchedEffect(exoPlayer, isLoading, lifecycleState) {
                            // Playback runs only while the screen is at least RESUMED and no
                            // lookup is loading; in STARTED, or during a lookup, the player holds
                            // its position without playing.
                            if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
                                exoPlayer.playWhenReady = !isLoading
                            } else {
                                exoPlayer.playWhenReady = false
                            }
                        }

                        AndroidView(
                            factory = { ctx ->
                                PlayerView(ctx).apply {
                                    // With the controller off, the viewer gets no on-screen
                                    // playback controls.
                                    useController = false
                                    // Zoom mode fills the view by cropping the video instead of
                                    // leaving bars.
                                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                }
                            },
                            // The view outlives a change of video, so each new player is attached.
                            update = { it.player = exoPlayer },
                            modifier = Modifier.fillMaxSize()
                        )
                        // Limpiar reproductor al salir
                        // Releases the player when the next video replaces it or this video
                        // branch leaves composition.
                        DisposableEffect(exoPlayer) { ExoPlayerDisposable(exoPlayer) }
                    }
                    // Fit keeps the whole image visible, and the blurred cropped copy drawn
                    // underneath fills any space left around it.
                    currentAd?.ad_type == "image" -> {
                        AsyncImage(
                            model = currentAd?.localPath,
                            contentDescription = currentAd?.title,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    }
                    else -> {
                        // Any type other than "video" or "image" shows this message with the raw
                        // type, for example "Tipo de anuncio no soportado: gif".
                        Text(
                            text = "Tipo de anuncio no soportado: ${currentAd?.ad_type}",
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }
        // Scaffold con TopBar
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        // The title shows only the logo; "default_logo" is the bundled one.
                        MainScreenLogo(logoPath)
                    },
                    actions = {
                        // Icono de ajustes
                        IconButton(
                            onClick = { navController.navigate(Screen.Settings.route) }
                        ) {
                            // The settings icon is tinted white by actionIconContentColor below,
                            // so it shows up over the ad.
                            Icon(
                                Icons.Default.Settings,
                                contentDescription = "Ajustes"
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        titleContentColor = Color.White,
                        actionIconContentColor = Color.White
                    )
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            },
            floatingActionButton = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Botón de escaneo por cámara
                    if (isCameraScanEnabled) {
                        // The button is shown only when camera scanning is on in settings, and its
                        // background is transparent, so only the white icon shows over the ad.
                        FloatingActionButton(
                            onClick = {
                                if (isScannerEnabled) {
                                    // While the scanner is disabled, for example during a sync or
                                    // while the product screen is open, a tap does nothing.
                                    navController.navigate("scanner")
                                }
                            },
                            containerColor = Color.Transparent
                        ) {
                            // The icon switches to a small spinner while the scanner is disabled,
                            // which shows the user why a tap has no effect.
                            if (isScannerEnabled) {
                                Image(
                                    painter = painterResource(id = R.drawable.scanner),
                                    contentDescription = "Escanear código",
                                    modifier = Modifier.size(48.dp),
                                    contentScale = ContentScale.Fit,
                                    colorFilter = ColorFilter.tint(Color.White)
                                )
                            } else {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = Color.White,
                                    strokeWidth = 2.dp
                                )
                            }
                        }
                    }

                    // The spacer is always placed, even when the camera button is hidden.
                    Spacer(modifier = Modifier.height(8.dp))
                    // The button is shown only when keyboard input is on in settings, and laser
                    // mode is checked at tap time, not when the button is drawn.
                    if (isKeyboardInputEnabled) {
                        FloatingActionButton(
                            onClick = {
                                if (laserModeEnabled) {
                                    coroutineScope.launch {
                                        snackbarHostState.showSnackbar(
                                            message = "No compatible con modo láser",
                                            duration = SnackbarDuration.Short
                                        )
                                    }
                                } else {
                                    // Navegar a la pantalla de entrada manual
                                    navController.navigate("manualBarcode")
                                }
                            },
                            containerColor = Color.Transparent
                        ) {
                            // The icon is always shown, because this button does not depend on the
                            // scanner's enabled state.
                            Image(
                                painter = painterResource(id = R.drawable.barcode),
                                contentDescription = "Escanear código",
                                modifier = Modifier.size(48.dp),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(Color.White)
                            )
                        }
                    }
                }
            },
            containerColor = Color.Transparent
        ) { paddingValues ->
            // Countdown overlay
            if (showCountdownOverlay && currentAd != null) {
                // paddingValues from the Scaffold keep the overlay clear of the top bar, and the
                // extra bottom padding lifts it above the button column.
                CountdownOverlay(
                    ad = currentAd!!,
                    remainingTime = remainingTime,
                    modifier = Modifier
                        .padding(paddingValues)
                        .padding(bottom = 130.dp) // Margin del FAB
                )
            }
        }
        // Overlay de sincronización
        if (isSyncing) {
            // This layer is drawn last, so the dimmed background and progress sit above the ad and
            // the buttons while a sync runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                    Spacer(modifier = Modifier.height(8.dp))
                    Text("Sincronizando...", color = Color.White)
                    // The value is shown as it stands with a percent sign, so 42 appears as "42%".
                    Text("$syncProgress%", color = Color.White)
                }
            }
        }
    }
}

/**
 * Shows a tiny label with the ad id, the ad type and the remaining whole seconds in the
 * bottom-left corner of the given area.
 */
@Composable
fun CountdownOverlay(
    ad: Ad,
    remainingTime: Long,
    modifier: Modifier = Modifier
) {
    // The incoming modifier comes first in the chain, so the caller's padding is applied before
    // this fill and the 16 dp inset.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        // The background alpha of 0.06 gives only a faint box behind the 6 sp text.
        Column(
            modifier = Modifier
                .background(
                    color = Color.Black.copy(alpha = 0.06f),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Integer division drops the remainder, so 4999 ms shows as 4 s and anything under
            // 1000 ms shows as 0 s.
            val seconds = remainingTime / 1000
            Text(
                text = " Id:${ad.id}-${ad.ad_type} -Seg:${seconds}s",
                color = Color.White,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 6.sp
                )
            )
        }
    }
}
