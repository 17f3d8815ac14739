package com.instabug.library.networkv2

import com.instabug.library.Instabug
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** Sends the kit's JSON requests to its server (the base-URL setting), signed with the application token. */
class NetworkManager {

    fun doRequest(method: String, path: String, body: JSONObject? = null): RequestResponse {
        val connection = URL(Instabug.baseUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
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

    fun getArray(path: String): JSONArray {
        val response = doRequest("GET", path)
        if (response.responseCode != 200) throw IllegalStateException("GET $path failed: " + response.responseCode)
        return JSONArray(response.responseBody as String)
    }
}
