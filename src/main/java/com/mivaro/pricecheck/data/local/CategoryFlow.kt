/*
 * Maps a Preferences flow to nullable category strings; nothing is read until collect runs the
 * upstream through a CategoryCollector.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CategoryCollector(collector))
    }
}
