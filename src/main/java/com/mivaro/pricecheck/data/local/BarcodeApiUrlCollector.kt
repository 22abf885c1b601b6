/*
 * Maps each Preferences snapshot to the stored barcode API URL, emitting a fixed fallback URL when
 * that key is unset.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BarcodeApiUrlCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreRepository.PreferencesKeys.BARCODE_API_URL] ?: "http://203.0.113.10:8088")
    }
}
