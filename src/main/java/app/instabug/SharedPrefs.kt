package app.instabug

import android.content.SharedPreferences

/** One of the kit's preference files; reads of all entries and of floats, and new editors, go through its tasks. */
class SharedPrefs(val preferences: SharedPreferences) : SharedPreferences by preferences {

    override fun edit(): SharedPreferences.Editor = PrefsTaskFactory(this, 0).runForResult() as SharedPrefsEditorHolder

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): MutableMap<String, *> = PrefsTaskFactory(this, 1).runForResult() as MutableMap<String, *>

    override fun getFloat(key: String?, defValue: Float): Float = FloatPrefsTask(this, key, defValue, 1).runForResult() as Float
}
