/*
 * Builds a suspend DataStore edit block that writes the laser-mode flag; nothing changes until
 * DataStore runs it.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun laserModeEnabledEdit(isEnabled: Boolean): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.IS_LASER_MODE_ENABLED] = isEnabled
    }
