package app.session2

import com.instabug.library.model.v3Session.l_2
import org.json.JSONObject
import session.SessionAppData

/**
 * A finished session as the V3 session sync sends it: who used the app, on which app and device,
 * how long it ran (µs), where it stands among the run's sessions, and its session-replay state.
 * SessionStoreImpl keeps it as JSON, keyed by its serial.
 */
internal data class V3Session(
    val serial: Long,
    val id: String,
    val userData: UserData,
    val appData: SessionAppData,
    val productionUsage: ProductionUsage,
    val extraData: ExtraData?,
    val s2s: Boolean,
    val sessionType: l_2?,
    val duration: Long,
    val pid: UInt,
    val rp: String?,
    val srEnabled: Boolean,
    val isSrEvaluated: Boolean,
) {
    data class UserData(
        val uuid: String,
        val userEmail: String?,
        val userName: String?,
        val userEvents: String?,
        val customAttributes: String?,
    )

    /** The session's two production-usage counters; -1 where unknown. */
    data class ProductionUsage(val fs: Long, val bs: Long)

    /** Further keys the session carries, sent as they are. */
    class ExtraData(private val values: JSONObject) {
        fun appendTo(map: HashMap<String, Any?>) {
            for (key in values.keys()) map[key] = values.get(key)
        }

        fun toJson() = values
    }

    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("uu", userData.uuid).put("uem", userData.userEmail).put("un", userData.userName)
        .put("ue", userData.userEvents).put("ca", userData.customAttributes)
        .put("at", appData.appToken).put("os", appData.os).put("de", appData.device).put("av", appData.appVersion)
        .put("sv", appData.sdkVersion).put("lc", appData.locale).put("sz", appData.screenSize)
        .put("fs", productionUsage.fs).put("bs", productionUsage.bs)
        .put("extra", extraData?.toJson())
        .put("s2s", s2s).put("type", sessionType?.name).put("d", duration).put("pid", pid.toLong())
        .put("rp", rp).put("sre", srEnabled).put("sr_evaluated", isSrEvaluated)

    companion object {
        fun fromJson(serial: Long, json: JSONObject) = V3Session(
            serial,
            json.getString("id"),
            UserData(json.getString("uu"), json.str("uem"), json.str("un"), json.str("ue"), json.str("ca")),
            SessionAppData(
                json.str("at"), json.getString("os"), json.getString("de"), json.str("av"), json.str("sv"),
                json.str("lc"), json.str("sz"),
            ),
            ProductionUsage(json.optLong("fs", -1L), json.optLong("bs", -1L)),
            json.optJSONObject("extra")?.let { ExtraData(it) },
            json.optBoolean("s2s"),
            json.str("type")?.let { l_2.valueOf(it) },
            json.optLong("d"),
            json.optLong("pid", UInt.MAX_VALUE.toLong()).toUInt(),
            json.str("rp"),
            json.optBoolean("sre"),
            json.optBoolean("sr_evaluated"),
        )

        private fun JSONObject.str(key: String): String? = if (isNull(key)) null else getString(key)
    }
}
