/*
 * Stand-in for the price server (not part of the app, not the real server): answers the app's
 * consultaCodigoBarra form POST (fields json = {"consultaCodigoBarra":{"CodigoBarra":"…"}} and
 * nivelPrecio) on 127.0.0.1 by looking the code up in the data file catalog.json, an object from
 * barcode to the product's resultado. An unknown code gets a resultado with a blank
 * nombreproducto; a request without a code gets 400.
 */
package com.mivaro.pricecheck.stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class PriceServerStub(private val catalog: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The base URL to store as the app's barcode API URL. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/consultaCodigoBarra") { exchange -> exchange.use { lookUp(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun lookUp(exchange: HttpExchange) {
        val form = String(exchange.requestBody.readBytes()).split('&')
            .map { it.split('=', limit = 2) }
            .associate { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        val code = form["json"]?.let {
            runCatching { JsonParser.parseString(it).asJsonObject
                .getAsJsonObject("consultaCodigoBarra").get("CodigoBarra").asString }.getOrNull()
        }
        if (code == null) {
            send(exchange, 400, "text/plain", "json with consultaCodigoBarra.CodigoBarra required".toByteArray())
            return
        }
        val products = JsonParser.parseString(catalog.readText()).asJsonObject
        val resultado = products.getAsJsonObject(code) ?: JsonObject().apply {
            addProperty("errorcode", 1)
            addProperty("codigoproducto", code)
            addProperty("nombreproducto", "")
        }
        val response = JsonObject().apply { add("resultado", resultado) }
        send(exchange, 200, "application/json", response.toString().toByteArray())
    }
}
