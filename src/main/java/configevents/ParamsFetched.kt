package configevents

import org.json.JSONObject

/** The feature parameters were fetched from the server. */
class ParamsFetched(@JvmField val params: JSONObject?) : ConfigEvent()
