package app.config.flags

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/** One stored setting read as a property: the value kept under [key] in [prefs], else [default]. */
class PrefEntry<T>(private val prefs: SharedPreferences, private val key: String, private val default: T) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default as String?)
    } as T
}
