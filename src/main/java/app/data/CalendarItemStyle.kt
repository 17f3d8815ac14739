package app.data

import actions.VoidAction
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.y_2
import app.welsaria.InstabugLogger
import app.core.dispatch.CallbackAdapter
import bitmaps.BitmapStore
import bytes.BufferFiles
import callbacks.ErrorListener
import checks.Checks
import colors.ColorResources
import com.bumptech.glide.load.EncodeStrategy
import com.garralin.internal.model.Message
import com.garralin.internal.model.QScreen
import com.garralin.internal.model.Question
import completion.CompletionListener
import core.util.CoreUtils
import encoding.DataEncoder
import encoding.EncodeOptions
import functions.ValueConsumer
import gif.AnimatedDrawable
import gif.FrameSource
import graph.MeRequestCallback
import migrations.MigrationStep
import app.instabug.PrefsCodec
import profiling.InstallResultCallback
import resource.EditProfileFragment
import shapes.FixedCorner
import shapes.ShapeModel
import social.ProfileStore
import social.SdkException
import social.UserProfile
import styles.Styleables
import surveys.SurveyEventListener
import java.io.File
import java.io.IOException
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * One class serves many callback and codec roles. type only changes migrate and toString; every
 * other method behaves the same for all instances.
 */
open class CalendarItemStyle(@JvmField val type: Int) :
    CompletionListener,
    SurveyEventListener, BitmapStore, ValueConsumer, VoidAction, DataEncoder, OnApplyWindowInsetsListener,
    InstallResultCallback, ErrorListener, MigrationStep, MeRequestCallback, PrefsCodec {

    override fun onMessage(message: Message?) {
    }

    override fun onQuestion(question: Question?) {
    }

    override fun clear() {
    }

    override fun accept(o: Any?) {
        val throwable = o as Throwable
        com.bumptech.glide.d_2.h("IBG-Core", "Error while receiving event: " + throwable.message, throwable)
    }

    override fun onResultReceived(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with data as the cause, so for them data must be a
        // Throwable or null. Unlisted codes, such as 9, log an empty message.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    override fun setSizeMultiplier(multiplier: Float) {
    }

    /**
     * Values of any other type, including null, are skipped and the editor is returned unchanged.
     */
    override fun putValue(editor: SharedPreferences.Editor, key: String, value: Any?): SharedPreferences.Editor {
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

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onSuccess(json: JSONObject?) {
        val id: String? = if (json != null) json.optString("id") else null
        if (json == null || id == null) {
            Log.w("J", "No user ID returned on Me request")
            return
        }

        val link = json.optString("link")
        // A null fallback leaves picture null when the key is absent, so no Uri is built for it.
        val picture = json.optString("profile_picture", null)

        val profile = UserProfile(
            id,
            json.optString("first_name"),
            json.optString("middle_name"),
            json.optString("last_name"),
            json.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null,
        )

        ProfileStore.holder.getProfileStore().setCurrentProfile(profile, true)
    }

    /**
     * Nothing is pooled: get and getDirty always allocate, and a bitmap handed back is recycled at
     * once, so the caller must not touch it afterwards.
     */
    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Pairs with encode, which writes the decoder's source bytes rather than re-encoding frames.
     */
    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun migrate(database: SQLiteDatabase) {
        // Type 14 adds the session columns; any other type adds the crash fingerprint column.
        when (type) {
            14 -> {
                // Defaults are computed at migration time and spliced into the SQL. Every existing
                // row therefore gets this device's current values, not those from when the session
                // was recorded.
                database.execSQL("ALTER TABLE session_table ADD COLUMN os TEXT DEFAULT \"SDK Level " + Build.VERSION.SDK_INT + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN device TEXT DEFAULT \"" + InstabugLogger.getDevice() + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN sdk_version TEXT DEFAULT \"14.0.0\"")
                val context = CallbackAdapter.getContext()
                // With no context, the default becomes the text "null".
                database.execSQL("ALTER TABLE session_table ADD COLUMN app_version TEXT DEFAULT \"" + (if (context == null) null else y_2.m(context)) + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN crash_reporting_enabled INTEGER DEFAULT " + (if (CoreUtils.isCrashEnabled()) 1 else 0))
                database.execSQL("ALTER TABLE session_table ADD COLUMN sync_status INTEGER DEFAULT 0")
                com.instabug.library.settings.a.o()
                database.execSQL("ALTER TABLE session_table ADD COLUMN app_token TEXT DEFAULT \"" + com.instabug.library.settings.f_2.a().w + "\"")
                // Both key columns default to the text of an empty JSON array, [].
                val str = JSONArray().toString()
                database.execSQL("ALTER TABLE session_table ADD COLUMN user_attributes_keys TEXT DEFAULT \"" + str + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN user_events_keys TEXT DEFAULT \"" + str + "\"")
                database.execSQL("ALTER TABLE session_table ADD COLUMN users_page_enabled INTEGER DEFAULT 1")
            }
            else -> {
                // Adds the fingerprint column only when the crashes table does not have it yet.
                val hasColumn = runCatching {
                    var found = false
                    // LIMIT 0 returns the column names without reading any rows.
                    val cursor = database.rawQuery("SELECT * FROM crashes_table LIMIT 0", arrayOf())
                    cursor?.use {
                        if (it.getColumnIndex("fingerprint") != -1) {
                            found = true
                        }
                    }
                    found
                }
                // Any failure while probing, such as a missing table, counts as no column, so the
                // ALTER is attempted.
                if (!if (hasColumn.isFailure) false else hasColumn.getOrThrow()) {
                    database.execSQL("ALTER TABLE crashes_table ADD COLUMN fingerprint TEXT DEFAULT NULL;")
                }
            }
        }
    }

    override fun encode(o: Any?, file: File, options: EncodeOptions): Boolean {
        // o must wrap an AnimatedDrawable whose frame source is a FrameSource. Anything else
        // throws ClassCastException rather than returning false.
        val drawable = (o as EditProfileFragment).get() as AnimatedDrawable
        return try {
            // A read-only duplicate leaves the shared buffer's position and limit untouched while
            // writing.
            BufferFiles.writeToFile((drawable.state.frameSource as FrameSource).decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            // Only IOException becomes false. The warning is logged only when the tag allows WARN.
            false
        }
    }

    override fun onFailure(error: SdkException?) {
        Log.e("J", "Got unexpected exception: " + error)
    }

    override fun trimMemory(level: Int) {
    }

    /**
     * The default's runtime type picks the getter, so a null or unsupported default throws instead
     * of reading. Example: a default of 0L reads with getLong.
     */
    override fun getValue(preferences: SharedPreferences, key: String, defaultValue: Any?): Any? {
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

    override fun onError(exception: Exception?) {
    }

    override fun onComplete() {
    }

    override fun run() {
    }

    override fun toString(): String {
        return when (type) {
            13 -> "EmptyAction"
            else -> super.toString()
        }
    }

    override fun onScreen(screen: QScreen?, list: ArrayList<*>?) {
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Insets are passed on unchanged, not consumed.
        return insets
    }

    override fun onEvent(name: String?) {
    }

    companion object {
        @JvmField
        var sharedInstance: CalendarItemStyle? = null

        @JvmStatic
        fun getInstance(): CalendarItemStyle {
            // Created lazily with type 10 on first call. The public field can also be set
            // directly, and any non-null value is returned as is.
            if (sharedInstance == null) {
                sharedInstance = CalendarItemStyle(10)
            }
            return sharedInstance!!
        }

        @JvmStatic
        fun create(styleResId: Int, context: Context): CalendarItemStyle {
            // A zero resource id is rejected before any attribute is read.
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val typedArray = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            // Attribute indexes are not in left-top-right-bottom order: left is 0, right 1, top 2,
            // bottom 3. Missing values default to 0.
            val left = typedArray.getDimensionPixelOffset(0, 0)
            val top = typedArray.getDimensionPixelOffset(2, 0)
            val right = typedArray.getDimensionPixelOffset(1, 0)
            val bottom = typedArray.getDimensionPixelOffset(3, 0)
            val itemInsetsRect = Rect(left, top, right, bottom)
            ColorResources.getColorStateList(context, typedArray, 4)
            ColorResources.getColorStateList(context, typedArray, 9)
            ColorResources.getColorStateList(context, typedArray, 7)
            typedArray.getDimensionPixelSize(8, 0)
            ShapeModel.builder(
                context,
                typedArray.getResourceId(5, 0),
                typedArray.getResourceId(6, 0),
                FixedCorner(0)
            ).build()

            // Recycled after the last read. The insets survive because they were already copied
            // into the Rect.
            typedArray.recycle()
            val style = CalendarItemStyle(9)
            // Negative insets fail these checks; zero is allowed.
            Checks.checkNonNegative(itemInsetsRect.left)
            Checks.checkNonNegative(itemInsetsRect.top)
            Checks.checkNonNegative(itemInsetsRect.right)
            Checks.checkNonNegative(itemInsetsRect.bottom)
            return style
        }
    }
}
