/*
 * Checks the price-level rules of getDisplayPrice on products from stubs/catalog.json, a JSON
 * object keyed by barcode. product() reads one entry through the app's own Gson from
 * NetworkModule, so the fields map as they do in the app.
 */
package com.mivaro.pricecheck

import com.google.gson.JsonParser
import com.mivaro.pricecheck.data.model.Resultado
import com.mivaro.pricecheck.di.NetworkModule
import com.mivaro.pricecheck.ui.screen.DisplayPrice
import com.mivaro.pricecheck.ui.screen.getDisplayPrice
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

/** The price-level rules, on the stand-in catalog's products as the app's Gson reads them. */
class DisplayPriceTest {
    private val catalog = JsonParser.parseString(File("stubs/catalog.json").readText()).asJsonObject
    private fun product(code: String) = NetworkModule.provideGson().fromJson(catalog.get(code), Resultado::class.java)
    private val withBranches = product("7501234567890")

    @Test
    fun branchPriceForItsLevelElseTheBasePrice() {
        // Level "2" matches a branch price, 1.60 "Precio Mayorista". Level "9" matches none and
        // falls back to the base 1.95. A product without branch prices gives its base 3.50.
        assertEquals(DisplayPrice(1.60, "B/.", "Precio Mayorista"), getDisplayPrice(withBranches, "2"))
        assertEquals(DisplayPrice(1.95, "B/.", "Precio Regular"), getDisplayPrice(withBranches, "9"))
        assertEquals(DisplayPrice(3.50, "B/.", "Precio Regular"), getDisplayPrice(product("7790001112223"), "2"))
    }

    @Test
    fun aLevelThatIsNotANumberIsAnError() {
        // A level that is not a number yields only an error message, with price, symbol and label
        // all null.
        assertEquals(
            DisplayPrice(null, null, null, "Nivel de precio inválido en la configuración."),
            getDisplayPrice(withBranches, "Price1")
        )
    }
}
