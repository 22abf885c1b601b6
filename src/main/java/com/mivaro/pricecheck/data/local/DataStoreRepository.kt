/*
 * Stores the app's settings in one Preferences DataStore and gives each setting a Flow to read it
 * and a suspend function to write it. Reads are built once from the store's shared data flow,
 * wrapped by helper classes or extension functions. Writes go through DataStore edit, using either
 * an inline lambda or a helper that returns the edit block. Each committed edit updates that data
 * flow, so every Flow here, and every collector of it, sees the new values.
 */
package com.mivaro.pricecheck.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/** The app's one Preferences DataStore, a file named "settings". */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * Hilt gives one instance bound to the application Context, so every caller reads and writes the
 * same store.
 */
@Singleton
class DataStoreRepository @Inject constructor(@ApplicationContext private val context: Context) {
    
    // These key names are what the file stores on disk. Renaming one leaves values saved under the
    // old name unread. Internal visibility lets the flow and edit helpers in this module use the
    // same keys.
    internal object PreferencesKeys {
        val API_URL = stringPreferencesKey("api_url")
        val BARCODE_API_URL = stringPreferencesKey("barcode_api_url")
        val IS_CAMERA_SCAN_ENABLED = booleanPreferencesKey("is_camera_scan_enabled")
        val LOGO_PATH = stringPreferencesKey("logo_path")
        val SHOW_COUNTDOWN_OVERLAY = booleanPreferencesKey("show_countdown_overlay")
        val IS_KEYBOARD_INPUT_ENABLED = booleanPreferencesKey("is_keyboard_input_enabled")
        val SECONDS_TO_WAIT = intPreferencesKey("seconds_to_wait")
        val PRICE_LEVEL = stringPreferencesKey("price_level")
        val IS_LASER_MODE_ENABLED = booleanPreferencesKey("is_laser_mode_enabled")
        val APP_THEME = stringPreferencesKey("app_theme")
        val USE_THEME_COLORS_IN_PRODUCT_INFO = booleanPreferencesKey("use_theme_colors_in_product_info")
        val CATEGORY = stringPreferencesKey("category")
        val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")
    }

    // Each Flow property is built once, when the repository is constructed. DataStore flows are
    // cold, so the file is read only while something collects them.
    val isFirstLaunchFlow: Flow<Boolean> = context.dataStore.data.firstLaunchFlow()

    // DataStore edit runs as one atomic read-modify-write and returns after the change is written.
    // A write failure surfaces as an exception from this call.
    suspend fun setFirstLaunch(isFirstLaunch: Boolean) {
        context.dataStore.edit(firstLaunchEdit(isFirstLaunch))
    }

    suspend fun setCameraScanEnabled(isEnabled: Boolean) {
        context.dataStore.edit(cameraScanEnabledEdit(isEnabled))
    }

    val cameraScanEnabledFlow: Flow<Boolean> = CameraScanEnabledFlow(context.dataStore.data)

    /**
     * Emits the built-in default until a URL is saved. The URL is stored without any format check.
     */
    val apiUrlFlow: Flow<String> = ApiUrlFlow(context.dataStore.data)
    
    // The value is written as given, so a later save simply replaces the earlier one.
    suspend fun saveApiUrl(url: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.API_URL] = url
        }
    }
    
    val barcodeApiUrlFlow: Flow<String> = BarcodeApiUrlFlow(context.dataStore.data)

    // Uses a separate key from the API URL, so the two URLs are saved and read independently.
    suspend fun saveBarcodeApiUrl(url: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.BARCODE_API_URL] = url
        }
    }

    val logoPathFlow: Flow<String?> = LogoPathFlow(context.dataStore.data)

    suspend fun saveLogoPath(path: String?) {
        context.dataStore.edit(logoPathEdit(path))
    }

    val showCountdownOverlayFlow: Flow<Boolean> = ShowCountdownOverlayFlow(context.dataStore.data)

    suspend fun saveShowCountdownOverlay(show: Boolean) {
        context.dataStore.edit(showCountdownOverlayEdit(show))
    }

    val keyboardInputEnabledFlow: Flow<Boolean> = IsKeyboardInputEnabledFlow(context.dataStore.data)

    suspend fun saveKeyboardInputEnabled(isEnabled: Boolean) {
        context.dataStore.edit(keyboardInputEnabledEdit(isEnabled))
    }

    val secondsToWaitFlow: Flow<Int> = SecondsToWaitFlow(context.dataStore.data)

    suspend fun saveSecondsToWait(seconds: Int) {
        context.dataStore.edit(secondsToWaitEdit(seconds))
    }

    /**
     * Any string is accepted and returned as is. Only the missing-key case becomes "1".
     */
    val priceLevelFlow: Flow<String> = PriceLevelFlow(context.dataStore.data)

    suspend fun savePriceLevel(level: String) {
        context.dataStore.edit(priceLevelEdit(level))
    }

    val laserModeEnabledFlow: Flow<Boolean> = IsLaserModeEnabledFlow(context.dataStore.data)

    suspend fun saveLaserModeEnabled(isEnabled: Boolean) {
        context.dataStore.edit(laserModeEnabledEdit(isEnabled))
    }

    val appThemeFlow: Flow<String> = AppThemeFlow(context.dataStore.data)

    // The theme name is stored as free text, with no check against a known set of themes.
    suspend fun saveAppTheme(themeName: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_THEME] = themeName
        }
    }

    val useThemeColorsInProductInfoFlow: Flow<Boolean> = ThemeColorsInProductInfoFlow(context.dataStore.data)

    suspend fun saveUseThemeColorsInProductInfo(useThemeColors: Boolean) {
        context.dataStore.edit(useThemeColorsInProductInfoEdit(useThemeColors))
    }

    val categoryFlow: Flow<String?> = CategoryFlow(context.dataStore.data)

    // Preferences cannot hold null, so a null category removes the key instead. categoryFlow then
    // reads the key as missing, the same as if no category had ever been saved.
    suspend fun saveCategory(category: String?) {
        context.dataStore.edit { preferences ->
            if (category == null) {
                preferences.remove(PreferencesKeys.CATEGORY)
            } else {
                // A non-null category, even one equal to the current value, overwrites the key
                // inside the same edit transaction.
                preferences[PreferencesKeys.CATEGORY] = category
            }
        }
    }
}
