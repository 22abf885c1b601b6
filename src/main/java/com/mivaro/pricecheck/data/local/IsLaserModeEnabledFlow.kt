/*
 * Turns each Preferences emission into whether laser mode is enabled.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import com.mivaro.pricecheck.data.local.DataStoreRepository.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * Each collect maps the upstream flow again, and a missing key gives false rather than null.
 */
class IsLaserModeEnabledFlow(private val flow: Flow<Preferences>) : Flow<Boolean> { override suspend fun collect(collector: FlowCollector<Boolean>) { flow.map { it[PreferencesKeys.IS_LASER_MODE_ENABLED] ?: false }.collect(collector) } }
