/*
 * Builds a suspend DataStore edit block for the logo path key, writing a non-null path over any
 * earlier one, so readers then get null or the newest path.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun logoPathEdit(path: String?): suspend (MutablePreferences) -> Unit =
    { preferences ->
        // A null path clears the stored logo.
        if (path == null) {
            preferences.remove(DataStoreRepository.PreferencesKeys.LOGO_PATH)
        } else {
            preferences[DataStoreRepository.PreferencesKeys.LOGO_PATH] = path
        }
    }
