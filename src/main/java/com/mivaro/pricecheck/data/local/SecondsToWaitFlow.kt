/*
 * Turns each Preferences emission into the stored wait time in seconds, as an Int.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import com.mivaro.pricecheck.data.local.DataStoreRepository.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * A missing key yields 5, and stored values pass through unchanged, with no range check.
 */
class SecondsToWaitFlow(private val flow: Flow<Preferences>) : Flow<Int> { override suspend fun collect(collector: FlowCollector<Int>) { flow.map { it[PreferencesKeys.SECONDS_TO_WAIT] ?: 5 }.collect(collector) } }
