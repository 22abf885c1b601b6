/*
 * Turns each Preferences emission into the selected price level, kept as a String.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import com.mivaro.pricecheck.data.local.DataStoreRepository.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * A missing key falls back to "1", so collectors always receive a non-null level string.
 */
class PriceLevelFlow(private val flow: Flow<Preferences>) : Flow<String> { override suspend fun collect(collector: FlowCollector<String>) { flow.map { it[PreferencesKeys.PRICE_LEVEL] ?: "1" }.collect(collector) } }
