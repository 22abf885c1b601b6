/*
 * Turns each Preferences snapshot into the stored API URL string, emitting a fixed fallback URL
 * downstream whenever that key is absent.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ApiUrlCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
                collector.emit(value[DataStoreRepository.PreferencesKeys.API_URL] ?: "http://192.168.0.9:8090/")
            }
}
