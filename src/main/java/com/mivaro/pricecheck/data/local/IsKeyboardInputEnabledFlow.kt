/*
 * Turns each Preferences emission into whether keyboard input is enabled.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import com.mivaro.pricecheck.data.local.DataStoreRepository.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * A missing key reads as false, so a never-saved setting is treated as disabled on every emission.
 */
class IsKeyboardInputEnabledFlow(private val flow: Flow<Preferences>) : Flow<Boolean> { override suspend fun collect(collector: FlowCollector<Boolean>) { flow.map { it[PreferencesKeys.IS_KEYBOARD_INPUT_ENABLED] ?: false }.collect(collector) } }
