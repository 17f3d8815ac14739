package storage

import android.content.SharedPreferences
import com.instabug.library.settings.g_2

/** The kit's preference file, or null until the kit is built. */
object PreferencesStore {
    @JvmStatic
    fun getPreferences(): SharedPreferences? = g_2.s()?.c
}
