package prefs

import android.content.Context
import android.content.SharedPreferences

/** Opens the kit's named preference files. */
object PreferencesFactory {
    /** The named preference file, or null without a context. */
    @JvmStatic
    fun open(context: Context?, name: String): SharedPreferences? = context?.getSharedPreferences(name, Context.MODE_PRIVATE)
}
