package com.instabug.library.networkv2

import com.instabug.library.Instabug
import java.net.HttpURLConnection
import java.net.URLEncoder
import network.Request2
import network.RequestHeader
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** Sends the kit's JSON requests to its server (the base-URL setting), signed with the application token. */
class NetworkManager {

    fun doRequest(method: String, path: String, body: JSONObject? = null, headers: List<RequestHeader> = emptyList()): RequestResponse {
        val connection = URL(Instabug.baseUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
            for (header in headers) connection.setRequestProperty(header.key, header.value.toString())
            connection.setRequestProperty("IBG-APP-TOKEN", Instabug.appToken())
            connection.setRequestProperty("Accept", "application/json")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val text = stream?.use { String(it.readBytes()) }
            return RequestResponse(code, text)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Sends the kit's [request] on the calling thread: to its endpoint under the server's address
     * (the base-URL setting), its parameters in the query (GET, DELETE) or as the JSON body, with its
     * headers. [callbacks] hear a 2xx answer as a success; any other answer (an [HttpError]) or a
     * failure to send as a failure. [type] 1 is the kit's JSON API, the only kind sent here.
     */
    fun doRequestOnSameThread(type: Int, request: Request2, callbacks: Callbacks?) {
        val params = { list: List<*> -> list.filterIsInstance<RequestHeader>() }
        val query = params(request.queryParams).joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
        }
        val body = request.jsonBody ?: params(request.bodyParams).takeIf { it.isNotEmpty() }?.let { list ->
            JSONObject().also { json -> for (param in list) json.put(param.key, param.value) }
        }
        val path = (request.endpoint ?: "") + (if (query.isEmpty()) "" else "?$query")
        val response = try {
            doRequest(request.requestMethod ?: "GET", path, body, params(request.headers))
        } catch (e: Exception) {
            callbacks?.onFailed(e)
            return
        }
        if (response.responseCode in 200..299) callbacks?.onSucceeded(response) else callbacks?.onFailed(HttpError(response))
    }

    /** What the sender of a request hears back. */
    interface Callbacks {
        fun onSucceeded(response: RequestResponse)

        fun onFailed(error: Throwable)
    }

    /** The server answered, but not with a success. */
    class HttpError(val response: RequestResponse) : Exception("The server answered " + response.responseCode)

    companion object {
        @JvmStatic
        fun newInstance() = NetworkManager()
    }

    fun getArray(path: String): JSONArray {
        val response = doRequest("GET", path)
        if (response.responseCode != 200) throw IllegalStateException("GET $path failed: " + response.responseCode)
        return JSONArray(response.responseBody as String)
    }
}
