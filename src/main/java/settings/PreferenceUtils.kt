package settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's default preferences, where the PDF viewer's tools keep their settings. */
object PreferenceUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getDefaultPreferences(context: Context): SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
}
