/*
 * Gson deserializer that maps a JSON value of varying shape to one Compras result: an array
 * becomes a list, a string becomes a message, and anything else becomes a fixed message.
 */
package com.mivaro.pricecheck.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ComprasDeserializer : JsonDeserializer<Compras> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Compras {
        return when {
            json != null && json.isJsonArray -> {
                val tipoLista = object : TypeToken<List<CompraHistorial>>() {}.type
                // If the context is null or returns null, the list is empty.
                val lista: List<CompraHistorial> = context?.deserialize(json, tipoLista) ?: emptyList()
                Compras.ListaCompras(lista)
            }
            // A bare JSON string is kept as the message text.
            json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString -> {
                Compras.Mensaje(json.asString)
            }
            else -> {
                // Null, objects, numbers and booleans all reach this fallback.
                Compras.Mensaje("No hay registros")
            }
        }
    }
}
