/*
 * Collecting this flow collects the Preferences upstream through a new BarcodeApiUrlCollector, so
 * each snapshot yields one barcode URL string.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BarcodeApiUrlFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(BarcodeApiUrlCollector(collector))
    }
}
