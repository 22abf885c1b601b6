/*
 * Turns each Preferences emission into the stored app theme name.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import com.mivaro.pricecheck.data.local.DataStoreRepository.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * Each collect maps the wrapped flow again, and a missing key yields "Rojo y Blanco", never null.
 */
class AppThemeFlow(private val flow: Flow<Preferences>) : Flow<String> { override suspend fun collect(collector: FlowCollector<String>) { flow.map { it[PreferencesKeys.APP_THEME] ?: "Rojo y Blanco" }.collect(collector) } }
