/*
 * Builds a suspend block, shaped like DataStore's edit transform, that writes the camera-scan flag
 * only when run.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun cameraScanEnabledEdit(isEnabled: Boolean): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.IS_CAMERA_SCAN_ENABLED] = isEnabled
    }
