/*
 * Exposes the theme-colors-in-product-info setting as a Boolean flow by collecting the Preferences
 * upstream through a ThemeColorsInProductInfoCollector.
 */
package com.mivaro.pricecheck.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeColorsInProductInfoFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ThemeColorsInProductInfoCollector(collector))
    }
}
