package com.garralin

/**
 * Stand-in for the Garralin survey SDK's entry point, whose service can't be reached here. It keeps
 * the user properties that the app sets and the surveys that the app asks for; with no survey
 * service behind it, no survey is fetched or shown.
 */
class Garralin private constructor() {

    /** The user properties set so far, by name. */
    val userProperties = LinkedHashMap<String, String?>()

    /** The aliases of the surveys the app asked to show, in order. */
    val requestedSurveys = ArrayList<String>()

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun showSurvey(alias: String) {
        requestedSurveys.add(alias)
    }

    /** The SDK's set-up: keeps the API key it is given; init() hands back the one instance. */
    class Builder internal constructor(val context: android.content.Context) {
        var apiKey: String? = null
        fun setApiKey(key: String) = apply { apiKey = key }
        fun init(): Garralin = instance
    }

    companion object {
        private val instance = Garralin()

        @JvmStatic
        fun initializeWith(context: android.content.Context) = Builder(context)

        @JvmStatic
        fun getInstance(): Garralin = instance
    }
}
