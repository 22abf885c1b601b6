/*
 * Turns a Preferences flow into a Boolean flow, and every collection wraps the downstream
 * collector in a fresh CameraScanEnabledCollector.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraScanEnabledFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CameraScanEnabledCollector(collector))
    }
}
