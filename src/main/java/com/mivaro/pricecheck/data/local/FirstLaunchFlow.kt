package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Treats a missing flag as a first launch.
internal fun Flow<Preferences>.firstLaunchFlow(): Flow<Boolean> =
    map { preferences ->
        preferences[DataStoreRepository.PreferencesKeys.IS_FIRST_LAUNCH] ?: true
    }
