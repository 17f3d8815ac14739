package app.config.flags

import org.json.JSONObject

/** Told the kit's remote config ("/features") when it arrives: its settings are stored, or cleared on [onError]. */
interface FlagListener {
    fun onResponse(jSONObject: JSONObject)

    fun onError()
}
