package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Builds a suspend DataStore edit block that writes whether the countdown overlay shows,
 * overwriting earlier values.
 */
internal fun showCountdownOverlayEdit(show: Boolean): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.SHOW_COUNTDOWN_OVERLAY] = show
    }
