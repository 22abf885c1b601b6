package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Builds a suspend DataStore edit block that stores the seconds-to-wait count under its Int key.
 */
internal fun secondsToWaitEdit(seconds: Int): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.SECONDS_TO_WAIT] = seconds
    }
