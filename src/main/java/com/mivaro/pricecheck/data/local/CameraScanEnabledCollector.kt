/*
 * Reads the camera-scan flag from each Preferences snapshot and emits it downstream, treating a
 * missing key as false.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CameraScanEnabledCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreRepository.PreferencesKeys.IS_CAMERA_SCAN_ENABLED] ?: false)
    }
}
