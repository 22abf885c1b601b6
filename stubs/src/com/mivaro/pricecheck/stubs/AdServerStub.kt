/*
 * Stand-in for the ad server (not part of the app, not the real server): serves on 127.0.0.1 the
 * ad list that the app's AdApiService asks for (GET api/ads/, optionally filtered by ?category=)
 * from the data file ads.json in its folder, and the ad files themselves from files/ under
 * /files/<name>, the URLs the list names.
 */
package com.mivaro.pricecheck.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class AdServerStub(private val dir: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The base URL to store as the app's API URL. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/api/ads/") { exchange -> exchange.use { listAds(it) } }
        server.createContext("/files/") { exchange -> exchange.use { sendFile(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun listAds(exchange: HttpExchange) {
        val category = queryParameter(exchange, "category")
        val ads = JsonParser.parseString(File(dir, "ads.json").readText()).asJsonArray
        val listed = JsonArray()
        for (element in ads) {
            val ad = element.asJsonObject.deepCopy()
            if (!category.isNullOrEmpty() && ad.get("category").asString != category) continue
            ad.addProperty("file", url + "files/" + ad.get("file").asString)
            listed.add(ad)
        }
        send(exchange, 200, "application/json", listed.toString().toByteArray())
    }

    private fun sendFile(exchange: HttpExchange) {
        val file = File(dir, "files/" + exchange.requestURI.path.removePrefix("/files/"))
        if (file.isFile) send(exchange, 200, "application/octet-stream", file.readBytes())
        else send(exchange, 404, "text/plain", "not found".toByteArray())
    }

    private fun queryParameter(exchange: HttpExchange, name: String): String? =
        exchange.requestURI.rawQuery?.split('&')
            ?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it[0] == name }
            ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
}

internal fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
    exchange.responseHeaders.add("Content-Type", type)
    exchange.sendResponseHeaders(status, body.size.toLong())
    exchange.responseBody.write(body)
}
