/*
 * Exposes a Preferences flow as a String flow: collection runs upstream through an ApiUrlCollector
 * that forwards each mapped URL.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiUrlFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ApiUrlCollector(collector))
    }
}
