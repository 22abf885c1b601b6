/*
 * Builds a suspend DataStore edit block that stores the first-launch flag, which firstLaunchFlow
 * later reads back.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun firstLaunchEdit(isFirstLaunch: Boolean): suspend (MutablePreferences) -> Unit =
    { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.IS_FIRST_LAUNCH] = isFirstLaunch
    }
