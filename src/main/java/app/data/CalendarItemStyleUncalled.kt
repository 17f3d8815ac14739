// Roles of the merged class CalendarItemStyle (see CalendarItemStyle.kt) that nothing in this
// program calls: it is built only as a database upgrade step (kinds 14 and 15), so its survey-event,
// bitmap-pool, GIF-encoder, profile-installer, sign-in (me request), completion, error and plain
// action roles, the interfaces they implement and its companion's factories (kinds 9 and 10) are
// never used, and their classes exist nowhere here. The lines are kept as they were; the build
// never compiles this file (the pom excludes *Uncalled.*).

import actions.VoidAction
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.Log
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
import encoding.DataEncoder
import encoding.EncodeOptions
import gif.AnimatedDrawable
import gif.FrameSource
import graph.MeRequestCallback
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
import org.json.JSONObject
    CompletionListener,
    SurveyEventListener, BitmapStore, ValueConsumer, VoidAction, DataEncoder, OnApplyWindowInsetsListener,
    InstallResultCallback, ErrorListener, MigrationStep, MeRequestCallback, PrefsCodec {
    override fun onMessage(message: Message?) {
    }

    override fun onQuestion(question: Question?) {
    }

    override fun clear() {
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

    override fun onError(exception: Exception?) {
    }

    override fun onComplete() {
    }

    override fun run() {
    }

    override fun onScreen(screen: QScreen?, list: ArrayList<*>?) {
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
