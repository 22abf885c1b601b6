/*
 * Emits the stored category for each Preferences snapshot, passing null through unchanged when no
 * category key is set.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CategoryCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreRepository.PreferencesKeys.CATEGORY])
    }
}
