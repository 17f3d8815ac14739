package configevents

import org.json.JSONObject

/** The session (v3) parameters were fetched from the server. */
class V3ParamsFetched(@JvmField val params: JSONObject?) : ConfigEvent()
