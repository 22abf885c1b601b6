/*
 * Builds a suspend DataStore edit block that stores the price level string exactly as passed.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun priceLevelEdit(level: String): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.PRICE_LEVEL] = level
    }
