/*
 * Reads two values through untyped references: a popup's last-shown date from preferences held in
 * primary, and time since login from the session store held in secondary. Each method casts its
 * reference, so the matching types must be passed in.
 */
package app.report

import android.content.Context
import android.os.SystemClock
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.PopupStorageKey
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.managers.AuthSession
import com.selritec.managers.LoggedInState
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.SessionStoreImpl
import java.util.Date

// kind selects which role this instance plays; each callback only applies to some kinds.
class SwitchedTask(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?,
) {

    /**
     * Fixes kind at 10, with dataSources as primary and popupStorage as secondary.
     */
    constructor(context: Context, dataSources: AppContext, popupStorage: SessionObserver) :
        this(10, dataSources, popupStorage)


    fun getLastShownDate(popupKey: String): Date? {
        // For example, popupKey "rate" gives the key "rate.LastShownDate".
        val key = "${popupKey}.LastShownDate"
        val prefs = (primary as SharedPrefsStore).getPrefs(PopupStorageKey)
        // Checking contains first returns null for a missing key instead of a Date built from the
        // default 0.
        return if (prefs.contains(key)) {
            val dateMillis = prefs.getLong(key, 0)
            Date(dateMillis)
        } else null
    }


    /**
     * Returns 0 unless the session is logged in; the result is only meaningful if loginTimeMillis
     * came from the elapsedRealtime clock.
     */
    fun getElapsedSinceStart(): Long =
        when (val session = (secondary as SessionStoreImpl).loginState.value as AuthSession?) {
            is LoggedInState -> SystemClock.elapsedRealtime() - session.loginTimeMillis
            else -> 0L
        }

}
