package app.bookmarks

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The document viewer's settings: the app's default preferences, shared by the view-mode panel,
 * the annotation toolbar's presets and the viewer's info dialogs.
 */
object PreferencesFactory {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
