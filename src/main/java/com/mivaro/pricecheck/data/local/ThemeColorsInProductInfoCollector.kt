/*
 * Emits, for each Preferences snapshot, whether theme colors are used in product info, defaulting
 * to false when the setting was never stored.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ThemeColorsInProductInfoCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreRepository.PreferencesKeys.USE_THEME_COLORS_IN_PRODUCT_INFO] ?: false)
    }
}
