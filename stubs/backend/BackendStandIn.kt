/*
 * Stand-in for the app's backend: the server behind app.rentezo.alias.data.api.GamerNameApiService.
 * Written for the tests and the start example; it is no part of the app.
 *
 * It is a MockWebServer on a loopback port whose Dispatcher does the real work in memory:
 * anonymous users (known by anonimos_id on every call, votes included), Google users (a token
 * per account, obtained from users/google-login/ with a server auth code registered beforehand
 * through registerGoogleAccount), names (create, paged list with next_page and the caller's
 * my_vote, top by vote_score, names of a user, migration of anonymous names to a Google user),
 * votes (once per user and name), a catalogue of games with per-user favourites, and device
 * tokens. It answers in the JSON shapes the app's models read (data/models, data/response).
 *
 * State lives in the BackendStandIn object, so stop() followed by start(samePort) keeps it.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.SecureRandom
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.net.ServerSocketFactory
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class BackendStandIn {

    companion object {
        /** Names per page of names_endpoint/v1/list/. */
        const val PAGE_SIZE = 10

        /** MockWebServer logs every request at INFO; kept (strongly) at WARNING to keep output short. */
        private val serverLog: Logger = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING }
    }

    // ---- state (guarded by lock) ----

    private class AnonUser(val id: Int, val anonimosId: String)

    private class GoogleUser(
        val id: String,
        val email: String,
        var name: String,
        var picture: String,
        val key: String
    )

    /** A caller or owner: "anon:<anonimos_id>" or "google:<email>". */
    private data class Who(val key: String, val anonymous: Boolean)

    private class NameRecord(
        val id: Int,
        val name: String,
        val category: JsonElement,
        var owner: Who,
        var voteScore: Int = 0
    )

    private val lock = Any()
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = SecureRandom()

    private val anonUsers = LinkedHashMap<String, AnonUser>()          // by anonimos_id
    private val googleUsers = LinkedHashMap<String, GoogleUser>()      // by email
    private val codes = HashMap<String, String>()                      // server auth code -> email
    private val records = ArrayList<NameRecord>()                      // in id order
    private val votes = HashSet<Pair<String, Int>>()                   // (voter key, name id)
    private val favourites = HashMap<String, LinkedHashSet<Int>>()     // email -> game ids
    private val devices = LinkedHashMap<String, String?>()             // device token -> owner key
    private var nextAnonId = 1
    private var nextGoogleId = 1
    private var nextNameId = 1

    private val games: List<Pair<Int, String>> = listOf(
        1 to "Free Fire",
        2 to "PUBG Mobile",
        3 to "Call of Duty: Mobile",
        4 to "Fortnite",
        5 to "Minecraft",
        6 to "Among Us",
        7 to "Clash Royale",
        8 to "Brawl Stars",
        9 to "Mobile Legends: Bang Bang",
        10 to "Genshin Impact",
        11 to "League of Legends: Wild Rift",
        12 to "Roblox"
    )

    private var server: MockWebServer? = null
    private var baseUrl: String = "http://127.0.0.1/"

    // ---- lifecycle ----

    /**
     * Starts serving on 127.0.0.1:[port] (0 picks a free port) and returns the base URL,
     * e.g. "http://127.0.0.1:41234/". If already running, returns the current base URL.
     */
    fun start(port: Int = 0): String = synchronized(lock) {
        serverLog.level = Level.WARNING
        server?.let { return baseUrl }
        val s = MockWebServer()
        s.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        })
        // MockWebServer sets SO_REUSEADDR only for a fixed port; with port 0 the old connections
        // would then block a restart on the same port (Linux), so it is always set here.
        s.setServerSocketFactory(ReuseAddressServerSocketFactory)
        s.start(InetAddress.getByName("127.0.0.1"), port)
        server = s
        baseUrl = "http://127.0.0.1:${s.port}/"
        baseUrl
    }

    /** Stops serving; the in-memory state is kept. Safe to call when not running. */
    fun stop() {
        val s = synchronized(lock) { server.also { server = null } }
        s?.shutdown()
    }

    private object ReuseAddressServerSocketFactory : ServerSocketFactory() {
        override fun createServerSocket(): ServerSocket = object : ServerSocket() {
            override fun setReuseAddress(on: Boolean) = super.setReuseAddress(true)
        }
        override fun createServerSocket(port: Int): ServerSocket =
            createServerSocket().apply { bind(InetSocketAddress(port)) }
        override fun createServerSocket(port: Int, backlog: Int): ServerSocket =
            createServerSocket().apply { bind(InetSocketAddress(port), backlog) }
        override fun createServerSocket(port: Int, backlog: Int, address: InetAddress?): ServerSocket =
            createServerSocket().apply { bind(InetSocketAddress(address, port), backlog) }
    }

    // ---- set-up and read accessors for tests ----

    /**
     * Makes [code] (what the sign-in stand-in puts in the account's server auth code) a valid code
     * for users/google-login/, bound to the Google account [email]. Registering the same email
     * again updates its name and picture and adds the code. A blank [picture] serves a generated
     * avatar from this server.
     */
    fun registerGoogleAccount(code: String, email: String, name: String, picture: String = "") {
        synchronized(lock) {
            val user = googleUsers[email]
            if (user == null) {
                val id = nextGoogleId++
                googleUsers[email] = GoogleUser(
                    id = (100000000000000000L + id).toString(),
                    email = email,
                    name = name,
                    picture = picture,
                    key = newKey()
                )
            } else {
                user.name = name
                user.picture = picture
            }
            codes[code] = email
        }
    }

    /** Creates (if needed) the anonymous user [ownerAnonymousId] and gives it these names. */
    fun seedNames(ownerAnonymousId: String, names: List<String>) {
        synchronized(lock) {
            anonUser(ownerAnonymousId)
            val owner = Who("anon:$ownerAnonymousId", true)
            names.forEach { addName(owner, it, JsonNull.INSTANCE) }
        }
    }

    /** The names owned by the anonymous user with this anonimos_id, or by the Google user with this email. */
    fun namesOf(anonimosIdOrEmail: String): List<String> = synchronized(lock) {
        val keys = setOf("anon:$anonimosIdOrEmail", "google:$anonimosIdOrEmail")
        records.filter { it.owner.key in keys }.map { it.name }
    }

    /** vote_score of the name with this text (the oldest one if several users made it). */
    fun voteScore(name: String): Int = synchronized(lock) {
        records.firstOrNull { it.name == name }?.voteScore
            ?: throw NoSuchElementException("no name \"$name\" on the backend")
    }

    /** Ids of the games in the favourites of the Google user [email]. */
    fun favouriteGameIds(email: String): Set<Int> = synchronized(lock) {
        favourites[email]?.toSet() ?: emptySet()
    }

    /** The game catalogue, id -> name. */
    fun catalogue(): Map<Int, String> = games.toMap()

    /** Device tokens registered through /users/token/register, in first-registration order. */
    fun deviceTokens(): List<String> = synchronized(lock) { devices.keys.toList() }

    /** The anonimos_id or email of the user this device token was registered by; null if none was known. */
    fun deviceOwner(token: String): String? = synchronized(lock) { devices[token]?.substringAfter(':') }

    /** anonimos_ids of the anonymous users created (or seeded), in creation order. */
    fun anonymousIds(): List<String> = synchronized(lock) { anonUsers.keys.toList() }

    // ---- dispatch ----

    private class HttpError(val code: Int, message: String) : Exception(message)

    private fun handle(request: RecordedRequest): MockResponse = synchronized(lock) {
        try {
            route(request)
        } catch (e: HttpError) {
            errorResponse(e.code, e.message ?: "")
        } catch (e: Exception) {
            errorResponse(500, "${e.javaClass.simpleName}: ${e.message}")
        }
    }

    private fun route(r: RecordedRequest): MockResponse {
        val fullPath = r.path ?: "/"
        val path = fullPath.substringBefore('?').trimEnd('/').ifEmpty { "/" }
        val url = HttpUrl.get(baseUrl.trimEnd('/') + fullPath)
        val method = r.method ?: "GET"

        if (method == "GET" && path.startsWith("/static/") && path.endsWith(".png")) {
            return png(path)
        }
        val get = method == "GET"
        val post = method == "POST"
        return when (path) {
            "/users/create-anonymos" -> if (post) createAnonymous(r) else notAllowed()
            "/users/google-login" -> if (post) googleLogin(r) else notAllowed()
            "/users/get_user_data" -> if (get) userData(r) else notAllowed()
            "/users/get_favourite_games" -> when {
                get -> favouriteGamesGet(r, url)
                post -> favouriteGamesPost(r)
                else -> notAllowed()
            }
            "/users/token/register" -> if (post) registerDevice(r) else notAllowed()
            "/names_endpoint/v1/create-anonymos" -> if (post) createNames(r, requireAnon(r)) else notAllowed()
            "/names_endpoint/v1/create-auth-names" -> if (post) createNames(r, requireGoogle(r)) else notAllowed()
            "/names_endpoint/v1/list" -> if (get) listNames(r, url) else notAllowed()
            "/names_endpoint/v1/top_user" -> if (get) topName(r) else notAllowed()
            "/names_endpoint/v1/user_names" -> if (get) userNames(requireGoogle(r)) else notAllowed()
            "/names_endpoint/v1/user_names_anonymous" -> if (get) userNames(requireAnon(r)) else notAllowed()
            "/names_endpoint/v1/vote/anonymos" -> if (post) vote(r, requireAnon(r)) else notAllowed()
            "/names_endpoint/v1/vote/auth" -> if (post) vote(r, requireGoogle(r)) else notAllowed()
            "/names_endpoint/v1/migrate_names" -> if (post) migrate(r) else notAllowed()
            else -> errorResponse(404, "Not found.")
        }
    }

    // ---- callers ----

    /** The Google user named by "Authorization: Token <key>", or null ("Token null", absent, unknown). */
    private fun googleCaller(r: RecordedRequest): Who? {
        val header = r.getHeader("Authorization")?.trim() ?: return null
        val key = header.removePrefix("Token").trim()
        if (key.isEmpty() || key == "null") return null
        val user = googleUsers.values.firstOrNull { it.key == key } ?: return null
        return Who("google:${user.email}", false)
    }

    /** The anonymous user named by "User-Anonymos: <anonimos_id>", or null. */
    private fun anonCaller(r: RecordedRequest): Who? {
        val id = r.getHeader("User-Anonymos")?.trim() ?: return null
        if (id.isEmpty() || id == "null" || id !in anonUsers) return null
        return Who("anon:$id", true)
    }

    private fun anyCaller(r: RecordedRequest): Who? = googleCaller(r) ?: anonCaller(r)

    private fun requireGoogle(r: RecordedRequest): Who =
        googleCaller(r) ?: throw HttpError(401, "Invalid token.")

    private fun requireAnon(r: RecordedRequest): Who =
        anonCaller(r) ?: throw HttpError(401, "Unknown anonymous user.")

    private fun googleUserOf(who: Who): GoogleUser = googleUsers.getValue(who.key.removePrefix("google:"))

    // ---- users ----

    private fun anonUser(anonimosId: String): AnonUser =
        anonUsers.getOrPut(anonimosId) { AnonUser(nextAnonId++, anonimosId) }

    private fun createAnonymous(r: RecordedRequest): MockResponse {
        val body = jsonObject(r)
        val anonimosId = body.string("anonimos_id")
        if (anonimosId.isNullOrBlank() || anonimosId == "null") throw HttpError(400, "anonimos_id is required.")
        val existed = anonimosId in anonUsers
        val user = anonUser(anonimosId)
        return json(if (existed) 200 else 201, JsonObject().apply {
            addProperty("id", user.id)
            addProperty("anonimos_id", user.anonimosId)
        })
    }

    private fun googleLogin(r: RecordedRequest): MockResponse {
        val code = jsonObject(r).string("code")
        if (code.isNullOrBlank()) throw HttpError(400, "code is required.")
        val email = codes[code] ?: throw HttpError(400, "Unknown server auth code.")
        val user = googleUsers.getValue(email)
        return json(200, JsonObject().apply { addProperty("key", user.key) })
    }

    private fun userData(r: RecordedRequest): MockResponse {
        val user = googleUserOf(requireGoogle(r))
        val given = user.name.substringBefore(' ')
        val family = if (' ' in user.name) user.name.substringAfter(' ') else ""
        return json(200, JsonObject().apply {
            addProperty("id", user.id)
            addProperty("email", user.email)
            addProperty("family_name", family)
            addProperty("given_name", given)
            addProperty("locale", "en")
            addProperty("name", user.name)
            addProperty("picture", user.picture.ifBlank { "${baseUrl}static/avatars/${user.id}.png" })
            addProperty("token", user.key)
        })
    }

    // ---- names ----

    /** Adds [text] for [owner], or returns the owner's existing name with the same text. */
    private fun addName(owner: Who, text: String, category: JsonElement): NameRecord {
        records.firstOrNull { it.owner == owner && it.name == text }?.let { return it }
        val rec = NameRecord(nextNameId++, text, category, owner)
        records.add(rec)
        return rec
    }

    private fun nameJson(rec: NameRecord, caller: Who?): JsonObject = JsonObject().apply {
        add("category", rec.category)
        addProperty("id", rec.id)
        addProperty("is_anonimos", rec.owner.anonymous)
        addProperty("name", rec.name)
        addProperty("vote_score", rec.voteScore)
        addProperty("my_vote", caller != null && (caller.key to rec.id) in votes)
    }

    private fun namesJson(list: List<NameRecord>, caller: Who?): JsonArray =
        JsonArray().apply { list.forEach { add(nameJson(it, caller)) } }

    private fun createNames(r: RecordedRequest, owner: Who): MockResponse {
        val body = parse(r)
        if (!body.isJsonArray) throw HttpError(400, "Expected a list of names.")
        val items = body.asJsonArray.map { el ->
            if (!el.isJsonObject) throw HttpError(400, "Expected a list of names.")
            val o = el.asJsonObject
            val text = o.string("name")
            if (text.isNullOrBlank()) throw HttpError(400, "name is required.")
            text to (o.get("category") ?: JsonNull.INSTANCE)
        }
        val created = items.map { (text, category) -> addName(owner, text, category) }
        return json(201, namesJson(created, owner))
    }

    private fun listNames(r: RecordedRequest, url: HttpUrl): MockResponse {
        val caller = anyCaller(r)
        val pageParam = url.queryParameter("page")
        val page = if (pageParam == null) 1 else pageParam.toIntOrNull() ?: throw HttpError(404, "Invalid page.")
        val pages = maxOf(1, (records.size + PAGE_SIZE - 1) / PAGE_SIZE)
        if (page < 1 || page > pages) throw HttpError(404, "Invalid page.")
        val slice = records.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        val listUrl = "${baseUrl}names_endpoint/v1/list/"
        return json(200, JsonObject().apply {
            addProperty("count", records.size)
            addProperty("next", if (page < pages) "$listUrl?page=${page + 1}" else null)
            addProperty("previous", if (page > 1) "$listUrl?page=${page - 1}" else null)
            addProperty("next_page", if (page < pages) page + 1 else null)
            add("results", namesJson(slice, caller))
        })
    }

    private fun topName(r: RecordedRequest): MockResponse {
        // Highest vote_score; on a tie the oldest name.
        val top = records.maxWithOrNull(compareBy<NameRecord> { it.voteScore }.thenByDescending { it.id })
            ?: throw HttpError(404, "Not found.")
        return json(200, nameJson(top, anyCaller(r)))
    }

    private fun userNames(owner: Who): MockResponse =
        json(200, namesJson(records.filter { it.owner == owner }, owner))

    private fun vote(r: RecordedRequest, voter: Who): MockResponse {
        val nameId = jsonObject(r).get("name_id")
            ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
            ?: throw HttpError(400, "name_id is required.")
        val rec = records.firstOrNull { it.id == nameId } ?: throw HttpError(404, "Not found.")
        val already = !votes.add(voter.key to nameId)
        if (!already) rec.voteScore++
        return json(200, JsonObject().apply {
            addProperty("success", true)
            addProperty("already_vote", already)
        })
    }

    private fun migrate(r: RecordedRequest): MockResponse {
        val google = requireGoogle(r)
        val anon = requireAnon(r)
        val moved = records.filter { it.owner == anon }
        moved.forEach { it.owner = google }
        return json(200, JsonObject().apply {
            addProperty("status", "success")
            addProperty("migrated", moved.size)
        })
    }

    // ---- games ----

    private fun gameJson(id: Int, name: String, inFavourites: Boolean) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name_game", name)
        addProperty("icon_game_url", "${baseUrl}static/games/$id.png")
        addProperty("in_favourites", inFavourites)
    }

    private fun favouriteGamesGet(r: RecordedRequest, url: HttpUrl): MockResponse {
        val email = googleUserOf(requireGoogle(r)).email
        val favs = favourites[email] ?: emptySet<Int>()
        val selected = when (r.getHeader("Intention-Request")?.trim()) {
            "get_user_favs" -> games.filter { it.first in favs }
            "get_all_favs" -> {
                val q = url.queryParameter("q")?.trim().orEmpty()
                games.filter { q.isEmpty() || it.second.contains(q, ignoreCase = true) }
            }
            else -> throw HttpError(400, "Intention-Request must be get_user_favs or get_all_favs.")
        }
        return json(200, JsonArray().apply {
            selected.forEach { (id, name) -> add(gameJson(id, name, id in favs)) }
        })
    }

    private fun favouriteGamesPost(r: RecordedRequest): MockResponse {
        val email = googleUserOf(requireGoogle(r)).email
        val intention = r.getHeader("Intention-Request")?.trim()
        if (intention != "add" && intention != "remove") throw HttpError(400, "Intention-Request must be add or remove.")
        val id = jsonObject(r).get("id")
            ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
            ?: throw HttpError(400, "id is required.")
        if (games.none { it.first == id }) throw HttpError(404, "Not found.")
        val favs = favourites.getOrPut(email) { LinkedHashSet() }
        if (intention == "add") favs.add(id) else favs.remove(id)
        return json(200, JsonObject().apply { addProperty("result", if (intention == "add") "added" else "removed") })
    }

    // ---- device tokens ----

    /** Accepts a device without a known user too (first start); the owner is kept when known. */
    private fun registerDevice(r: RecordedRequest): MockResponse {
        val token = jsonObject(r).string("token_device")
        if (token.isNullOrBlank() || token == "null") throw HttpError(400, "token_device is required.")
        val owner = anyCaller(r)?.key
        devices[token] = owner ?: devices[token]
        return json(201, JsonObject().apply { addProperty("key", token) })
    }

    // ---- helpers ----

    private fun newKey(): String {
        val bytes = ByteArray(20)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun parse(r: RecordedRequest): JsonElement {
        val text = r.body.readUtf8()
        if (text.isBlank()) return JsonNull.INSTANCE
        return try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            throw HttpError(400, "Malformed JSON.")
        }
    }

    private fun jsonObject(r: RecordedRequest): JsonObject {
        val el = parse(r)
        if (!el.isJsonObject) throw HttpError(400, "Expected a JSON object.")
        return el.asJsonObject
    }

    private fun JsonObject.string(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun json(code: Int, body: JsonElement): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    private fun errorResponse(code: Int, detail: String): MockResponse =
        json(code, JsonObject().apply { addProperty("detail", detail) })

    private fun notAllowed(): MockResponse = errorResponse(405, "Method not allowed.")

    /** A 48x48 PNG of one colour derived from the path (game icons, avatars). */
    private fun png(path: String): MockResponse {
        val size = 48
        val h = path.hashCode()
        val rgb = byteArrayOf((h shr 16).toByte(), (h shr 8).toByte(), h.toByte())
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0) // filter: none
            repeat(size) { raw.write(rgb) }
        }
        val idat = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(raw.toByteArray()) } }
        val ihdr = Buffer().writeInt(size).writeInt(size).writeByte(8).writeByte(2).writeByte(0).writeByte(0).writeByte(0)
        val out = Buffer().write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk(out, "IHDR", ihdr.readByteArray())
        chunk(out, "IDAT", idat.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png").setBody(out)
    }

    private fun chunk(out: Buffer, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        out.writeInt(data.size).write(typeBytes).write(data).writeInt(crc.value.toInt())
    }
}
