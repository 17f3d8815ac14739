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
        is Set<*> -> prefs.getStringSet(key, default as Set<String>)
        else -> prefs.getString(key, default as String?)
    } as T

    @Suppress("UNCHECKED_CAST")
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> editor.putString(key, value as String?)
        }
        editor.apply()
    }

    /** Stores [value], as the remote config handler writes it. */
    fun setValue(property: KProperty<*>, value: T) = setValue(null, property, value)

    /** Forgets the stored value: [default] is read again. */
    fun clear() = prefs.edit().remove(key).apply()
}
