package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import com.mivaro.pricecheck.data.local.DataStoreRepository.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

// Flows transformados para exponer los datos de forma limpia
class ShowCountdownOverlayFlow(private val flow: Flow<Preferences>) : Flow<Boolean> { override suspend fun collect(collector: FlowCollector<Boolean>) { flow.map { it[PreferencesKeys.SHOW_COUNTDOWN_OVERLAY] ?: true }.collect(collector) } }
