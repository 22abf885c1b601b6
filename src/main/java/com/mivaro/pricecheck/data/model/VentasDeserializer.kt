/*
 * Turns the sales JSON into Ventas: an array becomes ListaVentas, a string becomes Mensaje, and
 * anything else, null included, becomes a fixed Mensaje.
 */
package com.mivaro.pricecheck.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class VentasDeserializer : JsonDeserializer<Ventas> {
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): Ventas {
        return if (json != null && json.isJsonArray) {
            // The TypeToken keeps the generic element type, so the context builds VentaHistorial
            // items.
            val tipoLista = object : TypeToken<List<VentaHistorial>>() {}.type
            // A null context yields an empty list.
            Ventas.ListaVentas(context?.deserialize(json, tipoLista) ?: emptyList())
        } else if (json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            Ventas.Mensaje(json.asString)
        } else {
            Ventas.Mensaje("No hay registros")
        }
    }
}
