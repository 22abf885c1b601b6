package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Builds a suspend DataStore edit block that stores whether product info uses theme colors,
 * replacing any prior setting.
 */
internal fun useThemeColorsInProductInfoEdit(useThemeColors: Boolean): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.USE_THEME_COLORS_IN_PRODUCT_INFO] = useThemeColors
    }
