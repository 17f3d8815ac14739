// Stand-in for the feedback kit's hosted server (bug reports, crashes, sessions, surveys,
// announcements, feature requests and chats). A small working HTTP server on this machine that
// keeps everything in memory; the kit is pointed at it through its base-URL setting.
package feedback.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONObject

class FeedbackServer(private val appToken: String, port: Int = 0) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val ids = AtomicLong(1)

    val bugs = mutableListOf<JSONObject>()
    val crashes = mutableListOf<JSONObject>()
    val sessions = mutableListOf<JSONObject>()
    private val surveys = mutableListOf<JSONObject>()
    private val announcements = mutableListOf<JSONObject>()
    private val featureRequests = mutableListOf<JSONObject>()
    private val chats = mutableListOf<JSONObject>()
    /** The kit's remote config ("/features"): what the server turns on, e.g. "traces" (App Flows) or "session_replay". */
    val features = JSONObject()

    init {
        server.createContext("/api/") { ex -> synchronized(this) { handle(ex) } }
    }

    val baseUrl: String get() = "http://127.0.0.1:" + server.address.port + "/api"

    fun start(): FeedbackServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val (code, body) = try {
            if (ex.requestHeaders.getFirst("IBG-APP-TOKEN") != appToken) {
                401 to JSONObject().put("error", "unknown application token")
            } else {
                route(ex.requestMethod, ex.requestURI.path.removePrefix("/api"), query(ex), readBody(ex))
            }
        } catch (e: Exception) {
            400 to JSONObject().put("error", e.toString())
        }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun readBody(ex: HttpExchange): JSONObject {
        val text = ex.requestBody.use { String(it.readBytes()) }
        return if (text.isBlank()) JSONObject() else JSONObject(text)
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            k to java.net.URLDecoder.decode(v, "UTF-8")
        }

    private fun route(method: String, path: String, q: Map<String, String>, body: JSONObject): Pair<Int, Any> {
        val parts = path.trim('/').split("/")
        val user = q["user"] ?: body.optString("user")
        return when {
            method == "POST" && path == "/bugs" -> created(bugs, body.also { require(it.optString("message").isNotBlank()) { "message required" } })
            method == "POST" && path == "/crashes" -> created(crashes, body.also { require(it.has("type")) { "type required" } })
            // The V3 session sync: the keys that every session of the batch shares come once, beside "ses", which holds each session's own.
            method == "POST" && path == "/sessions/v3" -> {
                val batch = body.getJSONArray("ses")
                for (i in 0 until batch.length()) {
                    val session = JSONObject(body.toString()).apply { remove("ses") }
                    val own = batch.getJSONObject(i)
                    for (key in own.keys()) session.put(key, own.get(key))
                    sessions.add(session.also { require(it.optString("id").isNotEmpty()) { "session id required" } })
                }
                202 to JSONObject().put("synced", batch.length())
            }
            method == "POST" && path == "/surveys" -> created(surveys, body.put("answers", JSONArray()))
            method == "GET" && path == "/surveys" -> 200 to JSONArray(surveys.filter { forUser(it, user) && !answeredBy(it.getJSONArray("answers"), user) })
            method == "POST" && parts.size == 3 && parts[0] == "surveys" && parts[2] == "responses" -> {
                val survey = find(surveys, parts[1]) ?: return 404 to JSONObject()
                survey.getJSONArray("answers").put(JSONObject().put("user", user).put("answer", body.opt("answer")))
                201 to JSONObject().put("id", survey.getLong("id"))
            }
            method == "POST" && path == "/announcements" -> created(announcements, body.put("seen_by", JSONArray()))
            method == "GET" && path == "/announcements" -> 200 to JSONArray(announcements.filter { forUser(it, user) && !contains(it.getJSONArray("seen_by"), user) })
            method == "POST" && parts.size == 3 && parts[0] == "announcements" && parts[2] == "seen" -> {
                val announcement = find(announcements, parts[1]) ?: return 404 to JSONObject()
                announcement.getJSONArray("seen_by").put(user)
                200 to announcement
            }
            method == "POST" && path == "/feature-requests" -> created(featureRequests, body.put("votes", JSONArray().put(user)))
            method == "GET" && path == "/feature-requests" -> 200 to JSONArray(featureRequests.sortedByDescending { it.getJSONArray("votes").length() })
            method == "POST" && parts.size == 3 && parts[0] == "feature-requests" && parts[2] == "votes" -> {
                val request = find(featureRequests, parts[1]) ?: return 404 to JSONObject()
                val votes = request.getJSONArray("votes")
                val voters = (0 until votes.length()).map { votes.getString(it) }.toMutableList()
                if (!voters.remove(user)) voters.add(user)
                request.put("votes", JSONArray(voters))
                200 to request
            }
            method == "POST" && path == "/chats/messages" -> {
                val chat = chats.firstOrNull { it.getLong("id") == body.optLong("chat_id", -1) }
                    ?: JSONObject().put("id", ids.getAndIncrement()).put("user", user).put("messages", JSONArray()).also { chats.add(it) }
                val message = JSONObject().put("id", ids.getAndIncrement()).put("from", "user").put("body", body.getString("body"))
                chat.getJSONArray("messages").put(message)
                201 to JSONObject().put("chat_id", chat.getLong("id")).put("id", message.getLong("id"))
            }
            method == "GET" && path == "/chats" -> 200 to JSONArray(chats.filter { it.getString("user") == user })
            method == "POST" && parts.size == 3 && parts[0] == "chats" && parts[2] == "replies" -> {
                val chat = find(chats, parts[1]) ?: return 404 to JSONObject()
                val reply = JSONObject().put("id", ids.getAndIncrement()).put("from", "team").put("body", body.getString("body"))
                chat.getJSONArray("messages").put(reply)
                201 to reply
            }
            method == "GET" && path == "/bugs" -> 200 to JSONArray(bugs)
            method == "GET" && path == "/crashes" -> 200 to JSONArray(crashes)
            method == "GET" && path == "/sessions" -> 200 to JSONArray(sessions)
            method == "GET" && path == "/features" -> 200 to features
            else -> 404 to JSONObject().put("error", "no route for $method $path")
        }
    }

    private fun created(list: MutableList<JSONObject>, item: JSONObject): Pair<Int, Any> {
        item.put("id", ids.getAndIncrement())
        list.add(item)
        return 201 to JSONObject().put("id", item.getLong("id"))
    }

    private fun find(list: List<JSONObject>, id: String) = list.firstOrNull { it.getLong("id").toString() == id }

    private fun forUser(item: JSONObject, user: String) = !item.has("target_user") || item.getString("target_user") == user

    private fun answeredBy(answers: JSONArray, user: String) = (0 until answers.length()).any { answers.getJSONObject(it).optString("user") == user }

    private fun contains(array: JSONArray, value: String) = (0 until array.length()).any { array.optString(it) == value }
}
