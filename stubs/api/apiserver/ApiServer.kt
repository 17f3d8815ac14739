// Stand-in for the app's web API server (the "api.<host>/v0" endpoints of the network layer):
// sign-in, registration, profiles, feed, topics, search, works and their files, library, bulk
// download lists, follows, mentions, readers and analytics, notifications, push tokens, A/B tests,
// app config and tracking events. A small working HTTP server on 127.0.0.1 that keeps its data in
// memory and computes every answer from the request and what it holds. Sessions are recognised by
// the X-CSRF-Token header that the app sends with the authenticity token it got at sign-in.
package apiserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class ApiServer(port: Int = 0) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    class User(val id: Int, var email: String, var password: String?, var first: String, var last: String) {
        var middle: String? = null
        var about: String? = null
        var premium = false
        var termsAccepted = false
        var details = JSONObject()
        var supervisors = JSONObject()
        var photo: String? = null
        var city: String? = null
        var country: String? = null
        var readersSeenAt = 0L
        val names = mutableListOf<JSONObject>()
        val affiliations = mutableListOf<JSONObject>()
        val following = linkedSetOf<Int>()
        val interests = linkedSetOf<Int>()
        val bookmarks = mutableListOf<JSONObject>()
        val display get() = listOfNotNull(first, middle, last).filter { it.isNotEmpty() }.joinToString(" ")
    }

    /** A work and where it appeared: its publication (venue), year and abstract. */
    class Work(val id: Long, val ownerId: Int, val title: String, val interests: List<Int>, val cites: List<Long>,
               val publication: String?, val year: Int, val abstract: String) {
        val created = Date()
        var views = 0
    }

    /** A read of a work: by a signed-in reader, or by someone not signed in, whose place may be known; how (view_file or download_file) and from which site. */
    class Read(val readerId: Int?, val workId: Long, val at: Date, val city: String? = null, val country: String? = null, val kind: String = "view_file", val referer: String? = null) {
        /** The visitor: a signed-in reader by their id, anyone else a visitor of their own at each read. */
        val visitor = readerId?.toString() ?: UUID.randomUUID().toString()
    }

    val users = mutableListOf<User>()
    val works = mutableListOf<Work>()
    val interests = linkedMapOf<Int, String>()
    val universities = linkedMapOf<Long, String>()
    val departments = linkedMapOf<Long, Pair<Long, String>>()
    /** The positions a person can hold at a department, by the ids the app sends. */
    val positions = mapOf(1L to "Student", 2L to "Faculty member", 3L to "Staff", 4L to "Postdoc", 6L to "PhD student", 7L to "Other", 8L to "Visiting scholar", 9L to "Professor")
    val reads = mutableListOf<Read>()
    val notifications = mutableListOf<JSONObject>()
    val events = linkedMapOf<String, MutableList<JSONObject>>()
    val pushTokens = linkedMapOf<String, Int>()
    val mentionState = hashMapOf<Long, JSONObject>()
    /** A/B tests whose bucket the server has fixed for every device, by test name; the others are drawn from the request's weights. */
    val abBuckets = linkedMapOf<String, String>()
    val videos = mutableListOf<JSONObject>()
    /** Purchase tokens the store would verify as paid; only a test's own call adds one. */
    val paidPurchaseTokens = mutableSetOf<String>()
    private val sessions = hashMapOf<String, Int>()
    private val pendingTokens = hashSetOf<String>()
    /** Sign-in links sent by mail: token to user id. */
    val signInLinks = hashMapOf<String, Int>()
    private var nextId = 1000L

    /** App builds below minBuild must upgrade; below currentBuild they are asked to. */
    var minBuild = 0L
    var currentBuild = 0L

    init {
        interests.putAll(mapOf(1 to "Machine Learning", 2 to "Ecology", 3 to "Linguistics"))
        universities[1L] = "Example University"
        departments[10L] = 1L to "Computer Science"
        val ada = addUser("ada@example.org", "secret", "Ada", "Lovelace")
        val alan = addUser("alan@example.org", "secret", "Alan", "Turing")
        ada.interests += 1; alan.interests += listOf(1, 3)
        ada.following += alan.id
        ada.city = "London"; ada.country = "United Kingdom"
        alan.city = "Manchester"; alan.country = "United Kingdom"
        addWork(alan.id, "On Computable Numbers", listOf(1), emptyList(), "Proceedings of the London Mathematical Society", 1936,
            "Numbers whose decimals a machine can write out in finitely many steps, and a question no such machine can settle.")
        addWork(ada.id, "Notes on the Analytical Engine", listOf(1, 3), listOf(works[0].id), "Scientific Memoirs", 1843,
            "How the engine may act on symbols other than numbers, with a program that computes the Bernoulli numbers.")
        addWork(alan.id, "Morphogenesis in Plants", listOf(2), listOf(works[1].id), "Philosophical Transactions of the Royal Society", 1952,
            "How the spacing of leaves and other patterns of growth arise from chemicals that react and spread through a tissue.")
    }

    fun addUser(email: String, password: String?, first: String, last: String) =
        User(users.size + 1, email, password, first, last).also { users += it }

    /** Unless given its own, a work appears this year in the journal of its first topic, its abstract naming its topics. */
    fun addWork(ownerId: Int, title: String, interestIds: List<Int>, cites: List<Long>,
                publication: String? = interestIds.firstOrNull()?.let { "Journal of ${interests[it]}" },
                year: Int = Calendar.getInstance().get(Calendar.YEAR),
                abstract: String = "$title: a paper on ${interestIds.mapNotNull { interests[it] }.ifEmpty { listOf("its field") }.joinToString(" and ")}.") =
        Work(works.size + 1L, ownerId, title, interestIds, cites, publication, year, abstract).also { works += it }

    val port: Int get() = server.address.port

    /** The settings that point the app's API host at this server. */
    val appSettings: Map<String, String> get() = mapOf("academia.api.scheme" to "http", "academia.api.host" to "127.0.0.1:$port")

    /** The app's own site, whose links the manifest's VIEW filter opens; a work's link names it by work_id, which the deep-link handler reads. */
    val siteHost = "academia.example"

    fun start(): ApiServer = apply {
        server.createContext("/v0/") { ex -> synchronized(this) { handle(ex) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private class Reply(val code: Int, val body: Any?, val cookies: List<String> = emptyList(), val type: String = "application/json")

    private class HttpError(val code: Int, message: String) : Exception(message)

    private class Call(val method: String, val path: List<String>, val query: Map<String, String>, val body: Any?, val csrf: String?, val userId: Int?) {
        fun q(name: String) = query[name]
        fun obj() = body as? JSONObject ?: JSONObject()
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val text = ex.requestBody.use { String(it.readBytes()) }
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            val body: Any? = when {
                text.isBlank() || !type.startsWith("application/json") -> text.ifBlank { null }
                text.trimStart().startsWith("[") -> JSONArray(text)
                else -> JSONObject(text)
            }
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
                val parts = it.split("=", limit = 2)
                URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
            }
            val path = ex.requestURI.path.removePrefix("/v0/").trim('/').split("/").filter { it.isNotEmpty() }
            val csrf = ex.requestHeaders.getFirst("X-CSRF-Token")
            route(Call(ex.requestMethod, path, query, body, csrf, csrf?.let { sessions[it] }))
        } catch (e: HttpError) {
            Reply(e.code, JSONObject().put("success", false).put("message", e.message))
        } catch (e: Exception) {
            Reply(400, JSONObject().put("success", false).put("message", e.toString()))
        }
        val bytes = when (val body = reply.body) {
            null -> ByteArray(0)
            is ByteArray -> body
            else -> body.toString().toByteArray()
        }
        reply.cookies.forEach { ex.responseHeaders.add("Set-Cookie", it) }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(c: Call): Reply {
        val p = c.path
        val head = p.getOrNull(0)
        // Calls that need no session
        when {
            head == "login" -> return login(c)
            head == "authenticity_token" -> {
                val token = UUID.randomUUID().toString()
                pendingTokens += token
                return Reply(200, JSONObject().put("authenticity_token", token), listOf("_cookie_session=${UUID.randomUUID()}; Path=/; HttpOnly"))
            }
            head == "register" -> return register(c)
            head == "reset_password" -> {
                val known = users.any { it.email.equals(c.obj().getString("email"), true) }
                return ok(JSONObject().put("success", known).put("message", if (known) "Password reset email sent" else "No account for that email"))
            }
            head == "send_sign_in_link" -> {
                val user = users.firstOrNull { it.email.equals(c.obj().getString("email"), true) } ?: throw HttpError(404, "No account for that email")
                signInLinks[UUID.randomUUID().toString()] = user.id
                return ok(JSONObject().put("message", "Sign-in link sent to ${user.email}"))
            }
            head == "keypass" -> {
                // A link signs in once: its token is used up here.
                val userId = signInLinks.remove(p.last()) ?: throw HttpError(401, "Expired sign-in link")
                return startSession(user(userId), "Signed in")
            }
            head == "attachments" && p.size == 3 && c.method == "GET" && p[2] != "bulk_download_files" -> return attachmentFile(c, p[1].toLong(), p[2])
            head == "works" && p.size == 3 && p[2] == "json" -> return ok(workJson(work(p[1].toLong()), c.userId))
            head == "mobile_actions" || head == "mobile_navigations" || head == "mobile_ui_events" || head == "mobile_login_events" -> return logEvents(head, c)
            head == "mobile_app_ab_test" -> return abTests(c.obj())
            head == "mobile_app_config" -> {
                val build = c.q("build_number")?.toLongOrNull() ?: 0
                return ok(JSONObject().put("force_upgrade", build < minBuild).put("encourage_upgrade", build < currentBuild)
                    .put("enabled_features", JSONArray(listOf("bulk_download", "readers", "mentions", "client_side_notifications"))))
            }
            // Each premium feature's marketing page, served below under premium_pages/.
            head == "mobile_marketing" -> return ok(JSONObject().put("routes", JSONObject(premiumPages.associateWith { "premium_pages/$it" })))
            head == "premium_pages" && p.size == 2 && p[1] in premiumPages -> return premiumPage(c, p[1])
        }
        val me = users.firstOrNull { it.id == c.userId } ?: throw HttpError(401, "Not signed in")
        return authed(c, me)
    }

    private fun authed(c: Call, me: User): Reply {
        val p = c.path
        val m = c.method
        return when (p.getOrNull(0)) {
            "taggings" -> {
                val target = c.q("target_id")?.toInt() ?: me.id
                when (p.getOrNull(1)) {
                    "add" -> { me.interests += c.obj().getJSONObject("tag").getInt("id"); ok(JSONObject().put("success", true)) }
                    "remove" -> { me.interests -= c.obj().getJSONObject("tag").getInt("id"); ok(JSONObject().put("success", true)) }
                    else -> ok(JSONObject().put("tags", JSONArray(user(target).interests.map { id ->
                        JSONObject().put("research_interest", JSONObject().put("id", id).put("name", interests[id]).put("slug", slug(interests[id]!!)))
                    })))
                }
            }
            "users" -> {
                val other = user(p[1].toInt())
                when (p.getOrNull(2)) {
                    "following" -> when (m) {
                        "POST" -> { me.following += other.id; ok(JSONObject().put("success", true)) }
                        "DELETE" -> { me.following -= other.id; ok(JSONObject().put("success", true)) }
                        else -> ok(JSONObject().put("following", JSONArray(other.following.map { shortProfile(user(it)) })))
                    }
                    "details" -> if (m == "PUT") {
                        other.details = c.obj().getJSONObject("details"); ok(JSONObject().put("success", true))
                    } else ok(JSONObject().put("details", JSONObject(other.details.toString()).put("user_id", other.id)))
                    "stats" -> ok(analytics(other, date(c.q("start")), date(c.q("finish"))))
                    else -> throw HttpError(404, "Unknown path")
                }
            }
            "structured_names" -> when (m) {
                "POST" -> {
                    val names = c.obj().getJSONArray("structured_names")
                    for (i in 0 until names.length()) me.names += names.getJSONObject(i).put("id", ++nextId)
                    ok(JSONObject().put("success", true))
                }
                "DELETE" -> ok(JSONObject().put("success", me.names.removeIf { it.getLong("id") == p[1].toLong() }))
                else -> ok(JSONObject().put("structured_names", JSONArray(me.names)).put("source", "android_app"))
            }
            "news" -> feed(c, me)
            "mentions" -> mentions(c, me)
            "search" -> search(c, p[1])
            "profiles" -> profiles(c, me)
            "delete_account" -> { users.remove(me); sessions.values.removeAll { it == me.id }; ok(JSONObject().put("success", true)) }
            "attachments" -> {
                val source = work(c.q("source_work_id")!!.toLong())
                // The app sends its buckets comma-joined; the paper itself is a bucket of its own.
                val buckets = (c.q("bucket_whitelist") ?: "sameAuthor").split(",")
                ok(JSONObject().put("files", JSONArray(buckets.flatMap { bucket ->
                    (if (bucket == "thePaperItself") listOf(source) else related(source)[bucket].orEmpty()).map { w ->
                        JSONObject().put("workd_id", w.id).put("url", "attachments/${w.id}/download_file").put("filename", "${slug(w.title)}.pdf")
                            .put("filesize", pdf(w).size).put("bucket", bucket)
                    }
                })))
            }
            "works" -> when (p[1]) {
                "views" -> ok(JSONObject().put("views", JSONObject(c.q("work_ids")!!.split(",").filter { it.isNotBlank() }
                    .associate { id -> id.trim() to (works.firstOrNull { it.id == id.trim().toLong() }?.views ?: 0) })))
                "related_works" -> {
                    val source = work(c.q("source_work_id")!!.toLong())
                    ok(JSONObject().put("source_work_id", source.id).put("related_works", JSONArray(related(source)["topRelated"].orEmpty().map { workJson(it, me.id) })))
                }
                else -> ok(JSONObject(related(work(p[1].toLong())).mapValues { it.value.size }))
            }
            "key_takeaways" -> {
                val w = work(c.q("work_id")!!.toLong())
                val words = w.title.split(" ")
                ok(JSONObject().put("key_takeaways", JSONArray(takeaways(w).mapIndexed { k, i ->
                    JSONObject().put("before", JSONArray(words.take(i))).put("sentence", words[i]).put("after", JSONArray(words.drop(i + 1)))
                        .put("coords", JSONArray().put(wordBox(words, i, k + 2))).put("section", JSONObject().put("id", k + 1).put("title", words[i]))
                })))
            }
            "bookmarks" -> when (m) {
                "POST" -> {
                    val workId = c.obj().getJSONObject("bookmark").getLong("content_id")
                    work(workId)
                    val mark = me.bookmarks.firstOrNull { it.getLong("content_id") == workId } ?: JSONObject().put("id", ++nextId).put("user_id", me.id)
                        .put("content_id", workId).put("content_type", "Work").put("created_at", iso(Date())).also { me.bookmarks += it }
                    ok(JSONObject().put("bookmark", mark))
                }
                "DELETE" -> if (me.bookmarks.removeIf { it.getLong("id") == p[1].toLong() }) ok(JSONObject().put("success", true)) else throw HttpError(404, "No such bookmark")
                else -> ok(JSONObject().put("bookmarks", JSONArray(me.bookmarks.map { b ->
                    JSONObject().put("bookmark", b).put("work", workJson(work(b.getLong("content_id")), me.id))
                })))
            }
            "videos" -> ok(JSONObject().put("video", videos.firstOrNull { it.getString("id") == p[1] } ?: throw HttpError(404, "No video ${p[1]}")))
            "research_interests" -> when (p[1]) {
                "generic" -> ok(JSONObject().put("research_interests", JSONArray(interests.keys.map { interestJson(it) })))
                "search" -> ok(JSONObject().put("research_interests", JSONArray(interests.filterValues { it.contains(c.q("q") ?: "", true) }.keys
                    .take(c.q("limit")?.toInt() ?: 10).map { interestJson(it) })))
                else -> {
                    val id = p[1].toInt()
                    val tagged = works.filter { id in it.interests }
                    if (p[2] == "stats") ok(JSONObject().put("follower_count", users.count { id in it.interests })
                        .put("author_count", tagged.map { it.ownerId }.distinct().size).put("paper_count", tagged.size))
                    else {
                        val cursor = c.q("cursor")?.toLong() ?: Long.MAX_VALUE
                        val page = tagged.filter { it.id < cursor }.sortedByDescending { it.id }.take(c.q("page_size")?.toInt() ?: 10)
                        ok(JSONObject().put("works", JSONArray(page.map { workJson(it, me.id) })).put("cursor", page.lastOrNull()?.id ?: JSONObject.NULL))
                    }
                }
            }
            "premium" -> {
                // Only a receipt that a test registered as paid is verified; any other stays unpaid.
                val token = c.obj().getJSONObject("google_play_purchase").optString("purchase_token")
                if (token !in paidPurchaseTokens) throw HttpError(402, "Purchase not verified")
                me.premium = true
                ok(JSONObject().put("success", true))
            }
            "readers" -> readers(c, me)
            "push_notifications" -> if (p.getOrNull(1) == "read") {
                val body = c.obj()
                val invalid = mutableListOf<Long>()
                for ((key, value) in listOf("read" to true, "unread" to false)) {
                    val ids = body.optJSONArray(key) ?: continue
                    for (i in 0 until ids.length()) {
                        val n = notifications.firstOrNull { it.getLong("id") == ids.getLong(i) && it.getLong("user_id") == me.id.toLong() }
                        if (n == null) invalid += ids.getLong(i) else n.put("read", value)
                    }
                }
                ok(JSONObject().put("invalid", JSONArray(invalid)))
            } else {
                val cursor = c.q("cursor_push_notification_id")?.toLong() ?: Long.MAX_VALUE
                val page = notifications.filter { it.getLong("user_id") == me.id.toLong() && it.getLong("id") < cursor }
                    .sortedByDescending { it.getLong("id") }.take(c.q("page_size")?.toInt() ?: 20)
                ok(JSONObject().put("push_notification_messages", JSONArray(page)).put("cursor_push_notification_id", page.lastOrNull()?.getLong("id") ?: JSONObject.NULL))
            }
            "firebase_device_registrations" -> if (m == "DELETE") {
                val known = pushTokens.remove(p[1]) != null
                ok(JSONObject().put("success", known).put("errors", JSONArray(if (known) emptyList() else listOf("Unknown token"))))
            } else {
                val token = c.obj().getJSONObject("firebase_device_registration").optString("firebase_token")
                if (token.isEmpty()) ok(JSONObject().put("success", false).put("errors", JSONArray(listOf("firebase_token is missing"))))
                else { pushTokens[token] = me.id; ok(JSONObject().put("success", true).put("errors", JSONArray())) }
            }
            "user_terms_acceptances" -> { if (m == "POST") me.termsAccepted = true; ok(JSONObject().put("accepted", me.termsAccepted)) }
            "t" -> { record("tracking_tokens", c.obj()); ok(JSONObject().put("success", true)) }
            else -> throw HttpError(404, "Unknown path /${p.joinToString("/")}")
        }
    }

    private fun login(c: Call): Reply {
        val body = c.obj()
        val user = when (body.optString("provider")) {
            "google", "facebook" -> {
                val token = if (body.has("oauth")) body.getJSONObject("oauth").getString("token") else body.getString("id_token")
                users.firstOrNull { it.password == "${body.getString("provider")}:$token" }
                    ?: return Reply(401, JSONObject().put("success", false).put("message", "No account for this sign-in")
                        // An account of this email that signs in another way is recommended; none means none yet.
                        .put("recommended_provider", users.firstOrNull { it.email.equals(body.optString("email"), true) }
                            ?.let { it.password?.substringBefore(":", "email")?.takeIf { p -> p == "google" || p == "facebook" } ?: "email" } ?: JSONObject.NULL))
            }
            else -> {
                val account = users.firstOrNull { it.email.equals(body.getString("login_email"), true) }
                if (account == null || account.password != body.getString("password")) {
                    // The account's own way of signing in is recommended, so the app can offer it.
                    val provider = account?.password?.substringBefore(":", "email")?.takeIf { it == "google" || it == "facebook" } ?: "email"
                    return Reply(401, JSONObject().put("success", false).put("message", "Wrong email or password")
                        .put("recommended_provider", if (account == null) JSONObject.NULL else provider))
                }
                account
            }
        }
        return startSession(user, "Logged in")
    }

    private fun register(c: Call): Reply {
        if (!pendingTokens.remove(c.csrf)) throw HttpError(422, "Invalid authenticity token")
        val body = c.obj()
        val provider = body.optString("provider")
        val fields = body.optJSONObject("user") ?: body
        // An account made through Facebook may come without an email; it is then known by its id.
        val email = fields.optString("email").ifEmpty { body.optString("email") }.ifEmpty { if (provider.isEmpty()) "" else "$provider-user-${users.size + 1}" }
        val errors = mutableListOf<String>()
        if (provider.isEmpty() && !email.contains("@")) errors += "invalid_email"
        if (users.any { it.email.equals(email, true) }) errors += "account_already_exists"
        val secret = when (provider) {
            "google" -> "google:" + body.getString("code")
            "facebook" -> "facebook:" + body.getJSONObject("oauth").getString("token")
            else -> fields.optString("password").also { if (it.length < 6) errors += "invalid_password" }
        }
        if (errors.isNotEmpty()) return Reply(422, JSONObject().put("success", false).put("error_codes", JSONArray(errors)))
        val user = addUser(email, secret, fields.optString("first_name", email.substringBefore("@")), fields.optString("last_name", "")).also { it.middle = fields.optString("middle_name").ifEmpty { null } }
        // The token fetched before registering stays the new account's session token.
        sessions[c.csrf!!] = user.id
        return Reply(200, JSONObject().put("success", true).put("user", loginUser(user)), sessionCookies(user))
    }

    private fun startSession(user: User, message: String): Reply {
        val token = UUID.randomUUID().toString()
        sessions[token] = user.id
        return Reply(200, JSONObject().put("success", true).put("message", message).put("authenticity_token", token)
            .put("user_id", user.id).put("user", loginUser(user)), sessionCookies(user))
    }

    private fun sessionCookies(user: User) = listOf("yauic=${UUID.randomUUID()}", "user_id=${user.id}", "login_token=${UUID.randomUUID()}",
        "_cookie_session=${UUID.randomUUID()}", "auvid3=${UUID.randomUUID()}").map { "$it; Path=/; HttpOnly" }

    private fun loginUser(u: User) = JSONObject().put("id", u.id).put("email", u.email).put("first_name", u.first).put("last_name", u.last)
        .put("display_name", u.display).put("url", "users/${u.id}").put("premium", u.premium).put("unconfirmed", false).put("banned", false)

    private fun ok(body: Any) = Reply(200, body)

    private fun user(id: Int) = users.firstOrNull { it.id == id } ?: throw HttpError(404, "No user $id")

    private fun work(id: Long) = works.firstOrNull { it.id == id } ?: throw HttpError(404, "No work $id")

    private fun workUrl(id: Long) = "https://$siteHost/works?work_id=$id"

    private fun slug(text: String) = text.lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')

    /** A topic with its followers (users who follow it) and its papers (works tagged with it). */
    private fun interestJson(id: Int) = JSONObject().put("id", id).put("name", interests[id]).put("url", "topics/$id/${slug(interests[id]!!)}")
        .put("follower_count", users.count { id in it.interests }).put("correct_document_count", works.count { id in it.interests })

    /** The users who follow [u]. */
    private fun followersOf(u: User) = users.filter { u.id in it.following }

    /** The person's primary affiliation, else their first. */
    private fun affiliation(u: User) = u.affiliations.firstOrNull { it.optBoolean("is_primary") } ?: u.affiliations.firstOrNull()

    private fun shortProfile(u: User): JSONObject {
        // The person's affiliation: its department (with its university) and position.
        val a = affiliation(u)
        val position = a?.getJSONObject("position")?.opt("name")
        return JSONObject().put("id", u.id).put("first_name", u.first).put("middle_initials", u.middle)
            .put("last_name", u.last).put("display_name", u.display).put("url", "users/${u.id}").put("has_photo", u.photo != null).put("photo", u.photo)
            .put("interests", JSONArray(u.interests.map { interestJson(it) }))
            .put("department", a?.let { JSONObject(it.getJSONObject("department").toString()).put("position", position) }).put("position", position)
    }

    private fun workJson(w: Work, viewerId: Int?): JSONObject {
        val owner = users.firstOrNull { it.id == w.ownerId }
        return JSONObject().put("id", w.id).put("title", w.title).put("created_at", iso(w.created)).put("owner_id", w.ownerId)
            .put("url", workUrl(w.id)).put("has_pdf", true).put("page_count", 1 + takeaways(w).size).put("summary", w.abstract)
            .put("publication", w.publication).put("publication_year", w.year)
            .put("downloadable_attachments", JSONArray(listOf(JSONObject().put("id", w.id).put("file_name", "${slug(w.title)}.pdf").put("asset_type", "pdf"))))
            .put("ordered_authors", JSONArray(listOfNotNull(owner).map { JSONObject().put("id", it.id).put("first_name", it.first).put("last_name", it.last).put("display_name", it.display) }))
            .put("research_interests", JSONArray(w.interests.map { interestJson(it) }))
            .put("current_user_is_owner", viewerId == w.ownerId)
    }

    /** The places in the work's title of its key takeaways: its words longer than three letters, the k-th a section of its own, titled with the word, on page k + 2 of pdf(). */
    private fun takeaways(w: Work) = w.title.split(" ").let { words -> words.indices.filter { words[it].length > 3 } }

    /** Where pdf() sets the title's word at [i] on its section's page: its box in Courier 12 (a letter 0.6 of the size wide) on the line at 690 pt, as fractions of the 612 by 792 pt page from its top left. */
    private fun wordBox(words: List<String>, i: Int, page: Int) = JSONObject().put("page", page)
        .put("left", (72 + 7.2 * words.take(i).sumOf { it.length + 1 }) / 612).put("top", (792 - 690 - 12) / 792.0)
        .put("width", 7.2 * words[i].length / 612).put("height", 12 / 792.0)

    /** The work's PDF: its title on the first page, then a page for each key takeaway, the word as its section's heading over the title. */
    fun pdf(w: Work): ByteArray {
        fun text(s: String) = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val words = w.title.split(" ")
        val streams = listOf("BT /F1 18 Tf 72 720 Td (${text(w.title)}) Tj ET") + takeaways(w).map { i ->
            "BT /F1 18 Tf 72 720 Td (${text(words[i])}) Tj ET BT /F2 12 Tf 72 690 Td (${text(w.title)}) Tj ET"
        }
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${streams.indices.joinToString(" ") { "${5 + 2 * it} 0 R" }}] /Count ${streams.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>") + streams.flatMapIndexed { i, stream ->
            listOf("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents ${6 + 2 * i} 0 R /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> >>",
                "<< /Length ${stream.length} >>\nstream\n$stream\nendstream")
        }
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    private fun attachmentFile(c: Call, id: Long, kind: String): Reply {
        val w = work(id)
        if (kind == "download_file" && c.userId == null) throw HttpError(401, "Sign in to download")
        if (c.q("ot") != "true") {
            w.views++
            // The read came through the app, of the site the work's links name.
            reads += Read(c.userId, w.id, Date(), kind = kind, referer = siteHost)
            if (c.userId != null && c.userId != w.ownerId) notify(w.ownerId, "${user(c.userId).display} read \"${w.title}\"", JSONObject()
                .put("work_id", w.id.toString()).put("user_id", c.userId.toString()).put("notification_method", "reader"))
        }
        return Reply(200, pdf(w), type = "application/pdf")
    }

    private fun notify(userId: Int, text: String, data: JSONObject) {
        notifications += JSONObject().put("id", ++nextId).put("user_id", userId).put("created_at", iso(Date())).put("read", false)
            .put("data", data).put("in_app_display_data", JSONObject().put("text", text).put("image_url", ""))
    }

    private val premiumPages = listOf("mentions", "advanced_search", "resize", "summaries", "pdf_package", "generic", "readers")

    /** The marketing page of one premium feature, for the signed-in user (and the paper, for a PDF package). */
    private fun premiumPage(c: Call, feature: String): Reply {
        val me = users.firstOrNull { it.id == c.userId }
        val paper = c.q("work_id")?.toLongOrNull()?.let { id -> works.firstOrNull { it.id == id } }
        val name = feature.split("_").joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
        val html = "<html><body><h1>Premium: $name</h1>" +
            (if (me == null) "" else "<p>${if (me.premium) "${me.display}, your Premium account includes" else "${me.display}, upgrade to get"} $name.</p>") +
            (if (paper == null) "" else "<p>${paper.title}</p>") +
            "<p><a href=\"privacy\">Privacy Policy</a> <a href=\"terms\">Terms of Service</a></p></body></html>"
        return Reply(200, html, type = "text/html; charset=utf-8")
    }

    private fun record(kind: String, event: JSONObject) {
        events.getOrPut(kind) { mutableListOf() } += event
    }

    private fun logEvents(kind: String, c: Call): Reply {
        val list = (c.body as? JSONArray) ?: JSONArray().put(c.obj())
        val missing = mutableListOf<String>()
        for (i in 0 until list.length()) {
            val e = list.getJSONObject(i)
            if (e.optString("app_device_guid").isEmpty()) missing += (e.optString("id").ifEmpty { e.optString("uuid") })
            else record(kind, e)
        }
        return ok(JSONObject().put("success", missing.isEmpty()).put("missing", JSONArray(missing)))
    }

    private fun abTests(body: JSONObject): Reply {
        val guid = body.optString("mobile_guid")
        val tests = body.getJSONArray("tests")
        val out = JSONArray()
        for (i in 0 until tests.length()) {
            val t = tests.getJSONObject(i)
            val weights = t.optJSONArray("buckets") ?: JSONArray()
            val pairs = (0 until weights.length()).flatMap { j -> weights.getJSONObject(j).let { b -> b.keys().asSequence().map { it to b.getDouble(it) }.toList() } }
            var point = ((guid + t.getString("test_name")).hashCode().toLong() and 0xffff) / 65536.0 * pairs.sumOf { it.second }
            val bucket = abBuckets[t.getString("test_name")] ?: pairs.firstOrNull { point -= it.second; point < 0 }?.first ?: pairs.lastOrNull()?.first
            out.put(JSONObject().put("test_name", t.getString("test_name")).put("selected_bucket", bucket ?: JSONObject.NULL).put("state", "running"))
        }
        return ok(JSONObject().put("success", true).put("tests", out))
    }

    private fun feed(c: Call, me: User): Reply {
        val candidates = when (c.path.getOrNull(1)) {
            "generic" -> works.sortedByDescending { it.id }
            else -> works.filter { it.ownerId in me.following || it.interests.any { i -> i in me.interests } }.sortedByDescending { it.id }
        }
        val before = c.q("before")?.toLong() ?: c.q("before[time]")?.toLong() ?: Long.MAX_VALUE
        val page = candidates.filter { it.created.time < before || c.path.getOrNull(1) == "generic" }
            .take(c.q("page_size_hint")?.toInt() ?: c.q("page_size")?.toInt() ?: 10)
        val news = JSONArray(page.map { w ->
            val owner = user(w.ownerId)
            // Why the work is in the feed: a followed author added it, or it is tagged with a followed topic.
            val verb = when {
                c.path.getOrNull(1) == "generic" -> "trending"
                w.ownerId in me.following -> "added_work"
                else -> "research_interest"
            }
            JSONObject().put("id", w.id).put("news_grouping_id", w.id).put("verb", verb).put("created_at", iso(w.created))
                .put("actor", JSONObject().put("user", shortProfile(owner)))
                .put("entity", JSONObject().put("work", workJson(w, me.id).put("authors", JSONArray(listOf(shortProfile(owner))))
                    // The feed reads a work's abstract and venue from its metadata.
                    .put("metadata", JSONObject().put("abstract", w.abstract).put("publication_name", w.publication)
                        .put("publication_date", JSONObject().put("year", w.year)))))
        })
        val earliest = page.lastOrNull()?.created?.time
        val cursor: Any = if (c.path.getOrNull(1) == "alg_feed") {
            if (earliest == null) JSONObject.NULL else JSONObject().put("time", earliest).put("score", page.size.toFloat())
        } else earliest ?: JSONObject.NULL
        return ok(JSONObject().put("news", news).put("earliest_at", cursor))
    }

    private fun mentionsOf(me: User) = works.filter { it.ownerId != me.id }.flatMap { citing ->
        citing.cites.mapNotNull { id -> works.firstOrNull { it.id == id && it.ownerId == me.id }?.let { citing to it } }
    }

    private fun mentionId(citing: Work, cited: Work) = citing.id * 1000 + cited.id

    private fun mentions(c: Call, me: User): Reply {
        // A mention starts unconfirmed: neither marked as the user's (public) nor as not theirs (hidden).
        fun state(id: Long) = mentionState.getOrPut(id) { JSONObject().put("is_public", false).put("is_hidden", false) }
        if (c.method == "PUT") {
            val id = c.q("id")!!.toLong()
            if (mentionsOf(me).none { (citing, cited) -> mentionId(citing, cited) == id }) throw HttpError(404, "No such mention")
            if (c.path.getOrNull(1) == "set_hiddenness") state(id).put("is_hidden", c.q("hidden") == "true")
            else state(id).put("is_public", c.q("is_publically_viewable") == "true")
            return ok(JSONObject().put("success", true))
        }
        val owner = user(c.q("for_user_id")?.toInt() ?: me.id)
        val all = mentionsOf(owner).map { (citing, cited) ->
            val id = mentionId(citing, cited)
            val citingOwner = user(citing.ownerId)
            JSONObject().put("id", id).put("mentioning_work_id", citing.id).put("highlight", "cites <strong>${cited.title}</strong>")
                .put("mentioning_work_json", JSONObject().put("id", citing.id).put("title", citing.title).put("url", workUrl(citing.id))
                    .put("ordered_authors", JSONArray(listOf(JSONObject().put("display_name", citingOwner.display).put("important", false)))))
                .put("mention_work_owner", shortProfile(citingOwner))
                .put("cited_works", JSONArray(listOf(JSONObject().put("id", cited.id).put("title", cited.title).put("url", workUrl(cited.id)))))
                .put("is_offsite", false)
                .put("is_public", state(id).getBoolean("is_public")).put("is_hidden", state(id).getBoolean("is_hidden"))
        }
        // The tabs: every mention not hidden, those confirmed as the user's, and those marked as not.
        fun inTab(m: JSONObject, tab: String?) = when (tab) {
            "public" -> m.getBoolean("is_public")
            "hidden" -> m.getBoolean("is_hidden")
            else -> !m.getBoolean("is_hidden")
        }
        val cursor = c.q("cursor_id")?.toLong() ?: Long.MAX_VALUE
        // Newest first; the next page is the one below the cursor.
        val page = all.filter { inTab(it, c.q("visibility")) && it.getLong("id") < cursor }.sortedByDescending { it.getLong("id") }.take(20)
        return ok(JSONObject().put("mentions", JSONArray(page)).put("meta", JSONObject()
            .put("counts", JSONObject().put("all", all.count { inTab(it, "not_hidden") }).put("is_me", all.count { inTab(it, "public") })
                .put("not_me", all.count { inTab(it, "hidden") }))
            .put("cursor_id", page.lastOrNull()?.getLong("id") ?: JSONObject.NULL)))
    }

    private fun search(c: Call, kind: String): Reply {
        val q = (c.q("q") ?: c.q("query") ?: "").trim()
        val matchingWorks = works.filter { it.title.contains(q, true) }
        val matchingPeople = users.filter { it.display.contains(q, true) }
        return when (kind) {
            "ac_universities" -> ok(JSONObject().put("results", JSONArray(universities.filterValues { it.contains(q, true) }
                .map { JSONObject().put("id", it.key).put("name", it.value) })))
            "ac_university_departments" -> ok(JSONObject().put("results", JSONArray(departments.filter { it.value.first == c.path[2].toLong() && it.value.second.contains(q, true) }
                .map { JSONObject().put("id", it.key).put("name", it.value.second) })))
            // A suggestion's second line: a paper's author, a person's university and department.
            "ac_search" -> ok(JSONObject().put("results", JSONArray(matchingWorks.map { JSONObject().put("type", "Work").put("id", it.id).put("display_name", it.title)
                .put("description", users.firstOrNull { u -> u.id == it.ownerId }?.display) } +
                matchingPeople.map { JSONObject().put("type", "User").put("id", it.id).put("display_name", it.display).put("image_url", it.photo)
                    .put("description", affiliation(it)?.getJSONObject("department")?.let { d -> listOfNotNull(d.getJSONObject("university").opt("name"), d.opt("name")).joinToString(", ") }) })))
            else -> {
                val offset = c.q("offset")?.toInt() ?: 0
                val size = c.q("size")?.toInt() ?: 10
                val people = c.q("search_mode") == "people"
                // The advanced search mode answers under its own key, the plain one under "works".
                val worksKey = if (c.q("search_mode") == "advanced_works") "advanced_works" else "works"
                ok(JSONObject().put("total", if (people) matchingPeople.size else matchingWorks.size)
                    .put(worksKey, JSONArray(if (people) emptyList() else matchingWorks.drop(offset).take(size).map { workJson(it, c.userId) }))
                    .put("people", JSONArray(if (people) matchingPeople.drop(offset).take(size).map { shortProfile(it) } else emptyList())))
            }
        }
    }

    private fun profiles(c: Call, me: User): Reply {
        val p = c.path
        val body = c.obj()
        return when (p[1]) {
            "get_profile" -> {
                val u = user(p[2].toInt())
                ok(JSONObject().put("about", u.about).put("email", u.email).put("picture", u.photo ?: "").put("premium", u.premium)
                    .put("departments", JSONArray(u.affiliations.map { departmentJson(it) }))
                    .put("primary_department", u.affiliations.firstOrNull { it.optBoolean("is_primary") }?.let { departmentJson(it) } ?: JSONObject.NULL)
                    .put("profile", JSONObject().put("id", u.id).put("first_name", u.first).put("last_name", u.last).put("middle_initials", u.middle)
                        .put("display_name", u.display).put("url", "users/${u.id}"))
                    .put("research_interests", JSONArray(u.interests.map { interestJson(it) }))
                    // The contact details saved through users/{id}/details.
                    .put("page", JSONObject().put("public_email", u.details.opt("public_email")).put("phone1", u.details.opt("phone1")).put("address", u.details.opt("address")))
                    // Mentions count once the user has put them on their profile (made public).
                    .put("stats", JSONObject().put("followers_count", followersOf(u).size).put("followees_count", u.following.size)
                        .put("documents_count", works.count { it.ownerId == u.id }).put("current_follows_target", u.id in me.following)
                        .put("public_mention_count", mentionsOf(u).count { (citing, cited) -> mentionState[mentionId(citing, cited)]?.optBoolean("is_public") == true })))
            }
            "works_json" -> {
                val own = works.filter { it.ownerId == c.q("user_id")!!.toInt() }
                val per = c.q("per_page")?.toInt() ?: 10
                // Pages count from 0, as the app's pager asks for them.
                val page = c.q("page")?.toInt() ?: 0
                ok(JSONObject().put("works_json", JSONArray(own.drop(page * per).take(per).map { JSONObject().put("work_json", workJson(it, me.id)).put("section_name", "Papers") })))
            }
            "get_affiliations" -> ok(JSONArray(me.affiliations))
            "affiliations" -> if (c.method == "DELETE") {
                if (!me.affiliations.removeIf { it.getLong("id") == p[2].toLong() }) throw HttpError(404, "No such affiliation")
                Reply(204, null)
            } else {
                val dept = body.getJSONObject("department")
                val university = body.getJSONObject("university")
                val primary = body.optString("is_primary") == "true"
                if (primary) me.affiliations.forEach { it.put("is_primary", false) }
                val id = body.optLong("user_department_id", 0).takeIf { it != 0L } ?: ++nextId
                me.affiliations.removeIf { it.getLong("id") == id }
                val position = body.getJSONObject("position")
                me.affiliations += JSONObject().put("id", id).put("is_primary", primary).put("position", position.put("name", position.opt("name") ?: positions[position.getLong("id")]))
                    .put("department", JSONObject().put("id", dept.getLong("id")).put("name", dept.opt("name") ?: departments[dept.getLong("id")]?.second)
                        .put("university", JSONObject().put("id", university.getLong("id")).put("name", university.opt("name") ?: universities[university.getLong("id")])))
                ok(JSONObject().put("success", true))
            }
            "update_about" -> { me.about = body.optString("about"); Reply(204, null) }
            "update_name" -> {
                me.first = body.getString("first_name"); me.last = body.getString("last_name"); me.middle = body.optString("middle_initials").ifEmpty { null }
                ok(JSONObject().put("id", me.id).put("first_name", me.first).put("middle_initials", me.middle).put("last_name", me.last))
            }
            "update_supervisors" -> { me.supervisors = body.getJSONObject("supervisors"); ok(JSONObject().put("success", true)) }
            "get_biography" -> ok(JSONObject().put("about", me.about).put("supervisors", JSONArray(me.supervisors.keys().asSequence().map {
                me.supervisors.getJSONObject(it).optString("name")
            }.toList())))
            "update_photo" -> {
                val size = (c.body as? String)?.length ?: 0
                if (size == 0) throw HttpError(422, "No photo")
                me.photo = "users/${me.id}/photo-$size"
                ok(JSONObject().put("success", true).put("photo", me.photo))
            }
            "videos" -> ok(JSONObject().put("videos", JSONArray(videos.filter { it.optInt("owner_id") == c.q("user_id")?.toInt() })))
            "user_relation" -> {
                val u = user(c.q("id")!!.toInt())
                val ids = if (c.q("type") == "followers") followersOf(u).map { it.id } else u.following.toList()
                val page = c.q("page")?.toInt() ?: 1
                ok(JSONArray(ids.drop((page - 1) * 20).take(20).map { shortProfile(user(it)) }))
            }
            else -> throw HttpError(404, "Unknown path")
        }
    }

    /** An affiliation as a profile shows it: its university, department and position names. */
    private fun departmentJson(a: JSONObject) = JSONObject().put("university_display_name", a.getJSONObject("department").getJSONObject("university").opt("name"))
        .put("department_name", a.getJSONObject("department").opt("name")).put("position_name", a.getJSONObject("position").opt("name"))

    private fun related(w: Work): Map<String, List<Work>> = mapOf(
        "sameAuthor" to works.filter { it.ownerId == w.ownerId && it.id != w.id },
        "othersAlsoRead" to reads.filter { r -> r.workId == w.id && r.readerId != null }.flatMap { r -> reads.filter { it.readerId == r.readerId && it.workId != w.id } }
            .map { work(it.workId) }.distinct(),
        "topRelated" to works.filter { it.id != w.id && it.interests.any { i -> i in w.interests } },
        "citedByThis" to works.filter { it.id in w.cites },
        "citingThis" to works.filter { w.id in it.cites },
    )

    private fun readsOf(u: User) = reads.filter { r -> works.any { it.id == r.workId && it.ownerId == u.id } && r.readerId != u.id }

    private fun readers(c: Call, me: User): Reply {
        val mine = readsOf(me)
        // One entry a reader: a read by no signed-in user names no one, so no reader is listed or counted for it.
        val known = mine.mapNotNull { it.readerId }.distinct().mapNotNull { id -> users.firstOrNull { it.id == id } }
        fun readsBy(u: User) = mine.filter { it.readerId == u.id }.sortedByDescending { it.at }
        fun inField(u: User) = u.interests.any { i -> i in me.interests }
        fun engaged(u: User) = readsBy(u).size > 2
        return when (c.path[1]) {
            "all_counts" -> ok(JSONObject().put("total_count", known.size).put("in_network_count", known.count { it.id in me.following })
                .put("in_field_count", known.count { inField(it) })
                .put("highly_engaged_count", known.count { engaged(it) }))
            "has_unseen" -> ok(JSONObject().put("has_unseen_readers", mine.any { it.at.time > (me.readersSeenAt) }))
            else -> {
                me.readersSeenAt = System.currentTimeMillis()
                val cursor = date(c.q("cursor"))
                // the readers by their latest read, newest first
                val page = known.filter { readsBy(it)[0].at.before(cursor) }.sortedByDescending { readsBy(it)[0].at }.take(20)
                ok(JSONObject().put("success", true).put("user_cards", JSONObject().put("exhausted", page.size < 20)
                    .put("cursor", page.lastOrNull()?.let { iso(readsBy(it)[0].at) } ?: JSONObject.NULL)
                    .put("models", JSONArray(page.map { reader ->
                        JSONObject().put("reader", shortProfile(reader).put("anonymous", false).put("in_network", reader.id in me.following)
                            .put("in_field", inField(reader)).put("highly_engaged", engaged(reader))
                            .put("user_location", JSONObject().put("city", reader.city).put("country", reader.country).put("country_code", reader.country?.let { countryCode(it) }))
                            .put("all_time_view_counts", JSONObject().put("documents_count", readsOf(reader).size))
                            .put("followers_count", followersOf(reader).size))
                            .put("read_events", JSONArray(readsBy(reader).map { r -> JSONObject().put("id", "${r.workId}-${r.at.time}").put("occurred_at", iso(r.at))
                                .put("type", if (r.kind == "download_file") "download" else "work_view").put("pages_viewed", 1)
                                .put("work", JSONObject().put("id", r.workId).put("title", work(r.workId).title)) }))
                            // What else the reader read on the site: the works of others than me, latest first.
                            .put("recent_activity", JSONArray(reads.filter { it.readerId == reader.id }.sortedByDescending { it.at }.map { work(it.workId) }
                                .filter { it.ownerId != me.id }.distinct().map { w -> JSONObject().put("work_id", w.id).put("work_title", w.title).put("url", workUrl(w.id))
                                    .put("work_authors", JSONArray(users.filter { it.id == w.ownerId }.map { JSONObject().put("display_name", it.display).put("url", "users/${it.id}") })) }))
                    }))))
            }
        }
    }

    private fun analytics(u: User, start: Date, finish: Date): JSONObject {
        val hits = readsOf(u).filter { !it.at.before(start) && !it.at.after(finish) }
        return JSONObject().put("hits", JSONArray(hits.map { r ->
            // A signed-in reader is where their profile says; anyone else where the read was.
            val reader = users.firstOrNull { it.id == r.readerId }
            val country = reader?.country ?: r.country
            JSONObject().put("id", "${r.workId}-${r.at.time}").put("epoch", r.at.time)
                .put("page", JSONObject().put("work_id", r.workId).put("title", work(r.workId).title).put("url", workUrl(r.workId)).put("category", "work"))
                .put("visitor", JSONObject().put("id", r.visitor).put("city", reader?.city ?: r.city)
                    .put("country", country?.let { JSONObject().put("name", it).put("code", countryCode(it)) }))
                .put("referer", r.referer?.let { JSONObject().put("domain", it).put("url", "https://$it/") })
        })).put("aggregated_docs", JSONArray(hits.groupBy { it.workId }.map { (id, list) ->
            JSONObject().put("doc", JSONObject().put("id", id).put("name", work(id).title)).put("pages_read", list.size)
        }))
    }

    /** The ISO code of a country named in English. */
    private fun countryCode(name: String) = Locale.getISOCountries().firstOrNull { Locale("", it).getDisplayCountry(Locale.ENGLISH) == name }

    private fun date(text: String?): Date = text?.let { t ->
        t.toLongOrNull()?.let { Date(it) } ?: listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd").firstNotNullOfOrNull {
            runCatching { SimpleDateFormat(it, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(t) }.getOrNull()
        }
    } ?: Date()

    private fun iso(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

}
