/*
 * Builds a suspend DataStore edit block that sets the keyboard-input flag, replacing any value
 * stored earlier under that key.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun keyboardInputEnabledEdit(isEnabled: Boolean): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.IS_KEYBOARD_INPUT_ENABLED] = isEnabled
    }
