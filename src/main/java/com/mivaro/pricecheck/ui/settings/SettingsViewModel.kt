/*
 * Keeps the settings screen's values as read-only flows, each filled by a collector started in
 * init that mirrors one entry of DataStoreRepository. Handlers change the in-memory values. The
 * seconds, price level, category, theme and theme-colour handlers save at once through
 * saveSettings, while the others change memory only until saveSettings runs. saveSettings reads
 * every field and writes them all back, and the resulting store emissions come back through the
 * same collectors. A picked logo is copied into app-private storage, and a missing stored logo
 * path falls back to an external file or the "default_logo" marker.
 */
package com.mivaro.pricecheck.ui.settings

import android.app.Application
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivaro.pricecheck.data.local.DataStoreRepository
import com.mivaro.pricecheck.ui.theme.AppTheme
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository and the Application; the Application gives the content resolver and
 * files directory used for logo copies.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository,
    private val application: Application
) : ViewModel() {

    /**
     * Starting values hold until the matching store flow first emits; for example secondsToWait
     * reads 0 and logoPath reads null until then.
     */
    private val _apiUrl = MutableStateFlow("")
    val apiUrl: StateFlow<String> = _apiUrl.asStateFlow()

    private val _isCameraScanEnabled = MutableStateFlow(false)
    val isCameraScanEnabled: StateFlow<Boolean> = _isCameraScanEnabled.asStateFlow()

    private val _isKeyboardInputEnabled = MutableStateFlow(false)
    val isKeyboardInputEnabled: StateFlow<Boolean> = _isKeyboardInputEnabled.asStateFlow()

    private val _barcodeApiUrl = MutableStateFlow("")
    val barcodeApiUrl: StateFlow<String> = _barcodeApiUrl.asStateFlow()

    private val _logoPath = MutableStateFlow<String?>(null)
    val logoPath: StateFlow<String?> = _logoPath.asStateFlow()

    private val _showCountdownOverlay = MutableStateFlow(true)
    val showCountdownOverlay: StateFlow<Boolean> = _showCountdownOverlay.asStateFlow()

    private val _secondsToWait = MutableStateFlow(0)
    val secondsToWait: StateFlow<Int> = _secondsToWait.asStateFlow()

    private val _priceLevel = MutableStateFlow("")
    val priceLevel: StateFlow<String> = _priceLevel.asStateFlow()

    private val _category = MutableStateFlow("")
    val category: StateFlow<String> = _category.asStateFlow()

    private val _laserModeEnabled = MutableStateFlow(false)
    val laserModeEnabled: StateFlow<Boolean> = _laserModeEnabled

    private val _appTheme = MutableStateFlow<AppTheme>(AppTheme.RedWhite)
    val appTheme: StateFlow<AppTheme> = _appTheme

    private val _useThemeColorsInProductInfo = MutableStateFlow(false)
    val useThemeColorsInProductInfo: StateFlow<Boolean> = _useThemeColorsInProductInfo

    init {
        // Each collector runs for the life of viewModelScope and overwrites its field on every
        // emission, so a store emission replaces any in-memory edit to that field.
        viewModelScope.launch { dataStoreRepository.apiUrlFlow.collect { _apiUrl.value = it } }
        viewModelScope.launch { dataStoreRepository.cameraScanEnabledFlow.collect { _isCameraScanEnabled.value = it } }
        viewModelScope.launch { dataStoreRepository.keyboardInputEnabledFlow.collect { _isKeyboardInputEnabled.value = it } }
        viewModelScope.launch { dataStoreRepository.barcodeApiUrlFlow.collect { _barcodeApiUrl.value = it } }

        // A stored path is used as is. With no stored path, the external-storage file
        // PriceCheck/logo.png is used if it exists, else the "default_logo" marker. In the first
        // case the next saveSettings stores that external path, since only the marker is saved as
        // null.
        viewModelScope.launch {
            dataStoreRepository.logoPathFlow.collect { path ->
                if (path != null) {
                    _logoPath.value = path
                } else {
                    val externalLogoFile = File(Environment.getExternalStorageDirectory(), "PriceCheck/logo.png")
                    if (externalLogoFile.exists()) {
                        _logoPath.value = externalLogoFile.absolutePath
                    } else {
                        _logoPath.value = "default_logo"
                    }
                }
            }
        }

        viewModelScope.launch { dataStoreRepository.showCountdownOverlayFlow.collect { _showCountdownOverlay.value = it } }
        viewModelScope.launch { dataStoreRepository.secondsToWaitFlow.collect { _secondsToWait.value = it } }
        viewModelScope.launch { dataStoreRepository.priceLevelFlow.collect { _priceLevel.value = it } }
        // A missing category becomes an empty string so the field stays non-null.
        viewModelScope.launch { dataStoreRepository.categoryFlow.collect { _category.value = it ?: "" } }
        viewModelScope.launch { dataStoreRepository.laserModeEnabledFlow.collect { _laserModeEnabled.value = it } }

        // Any name not listed, including a missing one, maps to RedWhite.
        viewModelScope.launch {
            dataStoreRepository.appThemeFlow.collect { themeName ->
                _appTheme.value = when (themeName) {
                    "Azul y Naranja" -> AppTheme.BlueOrange
                    "Negro" -> AppTheme.Black
                    "Verde" -> AppTheme.Green
                    "Anaranjado" -> AppTheme.Orange
                    else -> AppTheme.RedWhite
                }
            }
        }
        viewModelScope.launch {
            dataStoreRepository.useThemeColorsInProductInfoFlow.collect { _useThemeColorsInProductInfo.value = it }
        }
    }

    /**
     * These six handlers only change memory; the values reach the store on the next saveSettings
     * call, made by the screen or by any handler that saves.
     */
    fun onApiUrlChange(newUrl: String) { _apiUrl.value = newUrl }
    fun onBarcodeApiUrlChange(newUrl: String) { _barcodeApiUrl.value = newUrl }
    fun onCameraScanEnabledChange(isEnabled: Boolean) { _isCameraScanEnabled.value = isEnabled }
    fun onKeyboardInputEnabledChange(isEnabled: Boolean) { _isKeyboardInputEnabled.value = isEnabled }
    fun onLaserModeEnabledChange(isEnabled: Boolean) { _laserModeEnabled.value = isEnabled }
    fun onShowCountdownOverlayChange(show: Boolean) { _showCountdownOverlay.value = show }

    /**
     * Steps stay within 1 to 30: at 30 an increment does nothing, and at 1 a decrement does
     * nothing; from the starting 0 only an increment works, giving 1.
     */
    fun onIncrementSecondsToWait() {
        if (_secondsToWait.value < 30) {
            _secondsToWait.value++
            saveSettings()
        }
    }
    fun onDecrementSecondsToWait() {
        if (_secondsToWait.value > 1) {
            _secondsToWait.value--
            saveSettings()
        }
    }
    /**
     * Each of these saves all settings, not only the changed one.
     */
    fun onPriceLevelChange(level: String) { _priceLevel.value = level; saveSettings() }
    fun onCategoryChange(category: String) { _category.value = category; saveSettings() }

    fun onAppThemeChange(theme: AppTheme) {
        _appTheme.value = theme
        saveSettings()
    }
    fun onUseThemeColorsInProductInfoChange(useThemeColors: Boolean) {
        _useThemeColorsInProductInfo.value = useThemeColors
        saveSettings()
    }

    /**
     * Writes null straight to the store; the logo collector then applies its fallback, so an
     * existing external PriceCheck/logo.png is shown instead of the built-in logo.
     */
    fun resetLogoToDefault() {
        viewModelScope.launch { dataStoreRepository.saveLogoPath(null) }
    }

    fun onLogoUriChanged(uri: Uri?) {
        // A null uri leaves everything unchanged.
        if (uri == null) return
        viewModelScope.launch {
            try {
                val inputStream = application.contentResolver.openInputStream(uri)
                // Copies the picked image into app-private storage under a new name, so the path
                // changes and the screens load the new image; the current logo file is left as it
                // is. The new path is kept in memory only until saveSettings stores it.
                val file = File(application.filesDir, "logo_${System.currentTimeMillis()}.png")
                // The copy runs in viewModelScope on the main thread; an exception from opening or
                // writing is caught below before the path is changed.
                inputStream.use { input -> FileOutputStream(file).use { output -> input?.copyTo(output) } }
                _logoPath.value = file.absolutePath
            } catch (e: Exception) { /* On failure the current logo is kept */ }
        }
    }

    /**
     * Writes every setting in one coroutine, not just the changed one, so it also stores edits
     * made through the handlers above that never save on their own. Each write makes the store
     * emit, and the collectors in init then put the stored values back into the fields, so every
     * field is read before the first write.
     */
    fun saveSettings() = viewModelScope.launch {
        val apiUrl = _apiUrl.value
        val barcodeApiUrl = _barcodeApiUrl.value
        val isCameraScanEnabled = _isCameraScanEnabled.value
        val isKeyboardInputEnabled = _isKeyboardInputEnabled.value
        val logoPath = _logoPath.value
        val showCountdownOverlay = _showCountdownOverlay.value
        val secondsToWait = _secondsToWait.value
        val priceLevel = _priceLevel.value
        val category = _category.value
        val laserModeEnabled = _laserModeEnabled.value
        val appTheme = _appTheme.value
        val useThemeColorsInProductInfo = _useThemeColorsInProductInfo.value
        dataStoreRepository.saveApiUrl(apiUrl)
        dataStoreRepository.saveBarcodeApiUrl(barcodeApiUrl)
        dataStoreRepository.setCameraScanEnabled(isCameraScanEnabled)
        dataStoreRepository.saveKeyboardInputEnabled(isKeyboardInputEnabled)
        // The built-in logo is stored as no path
        if (logoPath == "default_logo") {
            dataStoreRepository.saveLogoPath(null)
        } else {
            // A null path, seen before the logo collector first emits, writes nothing, so the
            // stored path stays as it was.
            logoPath?.let { dataStoreRepository.saveLogoPath(it) }
        }
        dataStoreRepository.saveShowCountdownOverlay(showCountdownOverlay)
        dataStoreRepository.saveSecondsToWait(secondsToWait)
        dataStoreRepository.savePriceLevel(priceLevel)
        dataStoreRepository.saveCategory(category)
        dataStoreRepository.saveLaserModeEnabled(laserModeEnabled)

        // The theme is stored by its name property, and init reads it back through the mapping of
        // names above.
        dataStoreRepository.saveAppTheme(appTheme.name)
        dataStoreRepository.saveUseThemeColorsInProductInfo(useThemeColorsInProductInfo)
    }
}
