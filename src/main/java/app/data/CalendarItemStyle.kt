/*
 * Bundles several small callbacks into one open class whose type picks behaviour in migrate and
 * toString: an error consumer that logs a received Throwable, a SharedPreferences codec that
 * writes and reads values by their runtime type, a database migration step, and an insets listener
 * that hands insets back as received. getValue must get a default of the same type putValue
 * stored, or the read takes another branch or throws.
 */
package app.data

import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.y_2
import app.welsaria.InstabugLogger
import app.core.dispatch.CallbackAdapter
import core.util.CoreUtils
import functions.ValueConsumer
import migrations.MigrationStep
import app.instabug.PrefsCodec
import org.json.JSONArray

/**
 * type is fixed at construction: 14 selects the session_table migration, 13 changes only toString,
 * and any other value runs the crashes_table fingerprint migration.
 */
open class CalendarItemStyle(@JvmField val type: Int) :
    ValueConsumer, OnApplyWindowInsetsListener, MigrationStep, PrefsCodec {

    override fun accept(o: Any?) {
        // The cast throws ClassCastException for anything else, null included, so only Throwables
        // may be passed in.
        val throwable = o as Throwable
        com.bumptech.glide.d_2.h("IBG-Core", "Error while receiving event: " + throwable.message, throwable)
    }

    override fun putValue(editor: SharedPreferences.Editor, key: String, value: Any?): SharedPreferences.Editor {
        // Null or an unlisted type matches no branch, so nothing is written; the editor is
        // returned without commit or apply, which stays the caller's job.
        when (value) {
            is String -> editor.putString(key, value)
            is Float -> editor.putFloat(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                editor.putStringSet(key, value as Set<String>)
            }
        }
        return editor
    }

    override fun migrate(database: SQLiteDatabase) {
        when (type) {
            14 -> {
                // Each DEFAULT is built from current state, so existing rows take today's values,
                // e.g. "SDK Level 33" on API 33.
                database.execSQL("ALTER TABLE session_table ADD COLUMN os TEXT DEFAULT \"SDK Level " + Build.VERSION.SDK_INT + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN device TEXT DEFAULT \"" + InstabugLogger.getDevice() + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN sdk_version TEXT DEFAULT \"14.0.0\"")
                val context = CallbackAdapter.getContext()
                // With no context the null is concatenated as the text null, so the default
                // becomes the string "null".
                database.execSQL("ALTER TABLE session_table ADD COLUMN app_version TEXT DEFAULT \"" + (if (context == null) null else y_2.m(context)) + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN crash_reporting_enabled INTEGER DEFAULT " + (if (CoreUtils.isCrashEnabled()) 1 else 0))
                database.execSQL("ALTER TABLE session_table ADD COLUMN sync_status INTEGER DEFAULT 0")
                // This call runs before the app_token default is read on the next line.
                com.instabug.library.settings.a.o()
                database.execSQL("ALTER TABLE session_table ADD COLUMN app_token TEXT DEFAULT \"" + com.instabug.library.settings.f_2.a().w + "\"")
                // An empty JSONArray serializes as [], so both key columns default to an empty
                // list.
                val str = JSONArray().toString()
                database.execSQL("ALTER TABLE session_table ADD COLUMN user_attributes_keys TEXT DEFAULT \"" + str + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN user_events_keys TEXT DEFAULT \"" + str + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN users_page_enabled INTEGER DEFAULT 1")
            }
            else -> {
                // Adds the fingerprint column only when the crashes table does not have it yet.
                val hasColumn = runCatching {
                    var found = false
                    // LIMIT 0 returns no rows but still exposes column names, so the schema is
                    // read without scanning data.
                    val cursor = database.rawQuery("SELECT * FROM crashes_table LIMIT 0", arrayOf())
                    cursor?.use {
                        if (it.getColumnIndex("fingerprint") != -1) {
                            found = true
                        }
                    }
                    found
                }
                // A failed probe counts as the column being absent, so the ALTER runs then too.
                if (!if (hasColumn.isFailure) false else hasColumn.getOrThrow()) {
                    database.execSQL("ALTER TABLE crashes_table ADD COLUMN fingerprint TEXT DEFAULT NULL;")
                }
            }
        }
    }

    override fun getValue(preferences: SharedPreferences, key: String, defaultValue: Any?): Any? {
        // The default's type selects both the getter and the expected stored type; a null or
        // unsupported default throws UnsupportedOperationException.
        return when (defaultValue) {
            is String -> preferences.getString(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            is Int -> preferences.getInt(key, defaultValue)
            is Long -> preferences.getLong(key, defaultValue)
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                preferences.getStringSet(key, defaultValue as Set<String>)
            }
            else -> throw UnsupportedOperationException("can't persist non-primitive type")
        }
    }

    override fun toString(): String {
        return when (type) {
            13 -> "EmptyAction"
            else -> super.toString()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets
    }

}
