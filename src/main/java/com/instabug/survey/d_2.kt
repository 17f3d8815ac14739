package com.instabug.survey

import android.util.Log
import com.instabug.library.Instabug

/**
 * The surveys manager: keeps the surveys fetched for the user and asks the server again when
 * the user's country or locale changes. [e] is the running fetch, disposed before a screen opens.
 */
class d_2 private constructor() {
    @JvmField
    var e: Any? = null

    @JvmField
    val surveys = mutableListOf<Any?>()

    @JvmField
    var countryCode: String? = null

    /** Takes the surveys the server sent. */
    fun c(fetched: List<*>) {
        synchronized(surveys) {
            surveys.clear()
            surveys.addAll(fetched)
        }
    }

    /** The user's country is now [code]: the surveys for it are fetched and the first shown. */
    fun d(code: String) {
        countryCode = code
        Instabug.checkForSurveys()
    }

    companion object {
        private val shared = d_2()

        /** The manager, once the kit is built. */
        @JvmStatic
        fun f(): d_2? = if (Instabug.applicationContext() != null) shared else null

        @JvmStatic
        fun b(error: Throwable) {
            Log.e("IBG-Surveys", "Error while fetching surveys: " + error.message, error)
        }
    }
}
