/*
 * Until activation succeeds the activity shows ActivationScreen, and after that a NavHost that
 * starts at "main". The whole tree sits inside the theme read from SettingsViewModel, so choosing
 * another theme recomposes everything. Two barcode paths meet in the activity's BarcodeViewModel:
 * the screens that take it as a parameter, and dispatchKeyEvent, which gathers a laser scanner's
 * keystrokes and sends the code on Enter. The settings are reached either through the password
 * route or, when the view model raises navigateToSettings, directly at "settings".
 */
package com.mivaro.pricecheck

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.mivaro.pricecheck.ui.BarcodeViewModel
import com.mivaro.pricecheck.ui.screen.AboutScreen
import com.mivaro.pricecheck.ui.screen.ActivationScreen
import com.mivaro.pricecheck.ui.screen.MainScreen
import com.mivaro.pricecheck.ui.screen.ManualBarcodeScreen
import com.mivaro.pricecheck.ui.screen.ProductInfoScreen
import com.mivaro.pricecheck.ui.screen.ScannerScreen
import com.mivaro.pricecheck.ui.screen.Screen
import com.mivaro.pricecheck.ui.settings.AdListScreen
import com.mivaro.pricecheck.ui.settings.LogViewerScreen
import com.mivaro.pricecheck.ui.settings.SettingsPasswordScreen
import com.mivaro.pricecheck.ui.settings.SettingsScreen
import com.mivaro.pricecheck.ui.settings.SettingsViewModel
import com.mivaro.pricecheck.ui.theme.PricecheckTheme
import com.mivaro.pricecheck.util.ActivationManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * The kiosk's one activity: the activation check first, then the screens. The one
 * BarcodeViewModel lives at activity level, shared by the screens and the laser scanner's keys.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * This instance is scoped to the activity and passed to the routes by hand. Calling
     * hiltViewModel() inside a NavHost destination would give each back stack entry its own
     * instance instead.
     */
    private val barcodeViewModel: BarcodeViewModel by viewModels()
    /**
     * The activity's own instance, read for the theme and the laser mode flag; SettingsScreen gets
     * a separate, entry-scoped instance from hiltViewModel().
     */
    private val settingsViewModel: SettingsViewModel by viewModels()

    // Keys typed by a laser scanner, gathered until its Enter
    private val laserCode = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val appTheme by settingsViewModel.appTheme.collectAsState()
            // Read once and remembered, then changed only by the activation callback; a recreated
            // activity reads ActivationManager again.
            var activated by remember { mutableStateOf(ActivationManager.isActivated(this)) }
            PricecheckTheme(appTheme = appTheme) {
                if (!activated) {
                    ActivationScreen(onActivationSuccess = { activated = true })
                } else {
                    val navController = rememberNavController()
                    // The barcode 99999 opens the settings without the password
                    val navigateToSettings by barcodeViewModel.navigateToSettings.collectAsState()
                    // Keyed on the flag, so the block reruns on each change and acts only when the
                    // flag is true, reporting the navigation back to the view model afterwards.
                    LaunchedEffect(navigateToSettings) {
                        if (navigateToSettings) {
                            navController.navigate("settings")
                            barcodeViewModel.onNavigatedToSettings()
                        }
                    }
                    NavHost(navController = navController, startDestination = "main") {
                        composable("main") { MainScreen(navController, barcodeViewModel = barcodeViewModel) }
                        composable("productInfo") { ProductInfoScreen(navController, barcodeViewModel) }
                        composable("manualBarcode") { ManualBarcodeScreen(navController) }
                        composable("scanner") { ScannerScreen(navController) }
                        composable(Screen.Settings.route) { SettingsPasswordScreen(navController) }
                        composable("settings") { SettingsScreen(navController) }
                        composable("adList") { AdListScreen(navController) }
                        composable("logViewer") { LogViewerScreen(navController) }
                        composable("about") { AboutScreen(navController) }
                    }
                }
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only an activated device with laser mode on takes the scanner's keys
        if (!settingsViewModel.laserModeEnabled.value || !ActivationManager.isActivated(this)) {
            return super.dispatchKeyEvent(event)
        }
        // Only key-down events are taken here; the matching key-up events go on to super.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter sends the gathered code and empties the buffer: the keys 7, 5, 0, 1
                // followed by Enter send "7501". An Enter with an empty buffer is swallowed and
                // sends nothing.
                if (laserCode.isNotEmpty()) barcodeViewModel.onBarcodeScanned(laserCode.toString())
                laserCode.clear()
                return true
            }
            // unicodeChar is 0 for keys with no character, such as Shift, which gives
            // Char.MIN_VALUE. Those keys and control characters fall through to super instead of
            // joining the code.
            val char = event.unicodeChar.toChar()
            if (char != Char.MIN_VALUE && !char.isISOControl()) {
                laserCode.append(char)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
