package app.instabug

import android.content.SharedPreferences

/** An editor of one of the kit's preference files; floats, commit and clear go through its tasks. */
class SharedPrefsEditorHolder(val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {

    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor =
        FloatPrefsTask(this, key, value, 0).runForResult() as SharedPreferences.Editor

    override fun commit(): Boolean = PrefsEditorTask(this, 0).runForResult() as Boolean

    override fun clear(): SharedPreferences.Editor = PrefsEditorTask(this, 1).runForResult() as SharedPreferences.Editor
}
