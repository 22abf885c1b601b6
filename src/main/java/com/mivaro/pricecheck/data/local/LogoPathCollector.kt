/*
 * Forwards the logo path from each Preferences snapshot downstream, emitting null rather than a
 * fallback when the key is missing.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LogoPathCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreRepository.PreferencesKeys.LOGO_PATH])
    }
}
