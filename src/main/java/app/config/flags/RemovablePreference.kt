package app.config.flags

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * A property delegate backed by SharedPreferences that supports deletion.
 * Extends PrefEntry with the ability to remove the key from storage.
 *
 * @param T The type of property value.
 * @param key The SharedPreferences key for this property.
 * @param defaultValue The default value for this property.
 */
class RemovablePreference<T>(
    preferences: SharedPreferences,
    key: String,
    defaultValue: T,
) : PrefEntry<T>(preferences, key, defaultValue) {

    /**
     * Deletes this preference from storage.
     */
    override fun clear() {
        // apply() writes asynchronously. When getPreferences() returns null, nothing is removed.
        getPreferences()?.edit()?.remove(key)?.apply()
    }

    override fun writeValue(property: KProperty<*>, value: T) {
        // The value is written and applied through a single editor. When getPreferences() returns
        // null, the write is skipped without error.
        getPreferences()?.edit()?.apply {
            writeToEditor(this, value)
            apply()
        }
    }
}
