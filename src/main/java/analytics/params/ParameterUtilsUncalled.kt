// Helpers of the merged class ParameterUtils (see ParameterUtils.kt) that nothing in this program
// calls: adding a classified parameter, the announcement asset-path update, the function-call
// argument check, the theme integer and interpolator lookups and the coroutine starter; most of
// their classes exist nowhere here. The lines are kept as they were; the build never compiles this
// file (the pom excludes *Uncalled.*).
// Also the Facebook operational-parameter split (classifyParameter, getParameterValue,
// splitParameters: called only from AppEventsHelperUncalled.kt), the enum-entries factory (called
// only by kotlin/builtins/ListMethodVisibility.java, which stays out) and the unused event publisher
// field; facebook-core 16 has no OperationalDataEnum, and the other classes exist nowhere here.

import android.animation.TimeInterpolator
import android.content.ContentValues
import android.content.Context
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import app.calls.FunctionCaller
import app.storage.ApmLogStore
import app.storage.DatabaseHelper
import app.theme.ThemeAttributes
import app.util.MotionEasing
import app.util.PathParser
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

        @JvmStatic
        fun addParameter(typeOfParameter: OperationalDataEnum, key: String, value: String, bundle: Bundle, store: ParameterStore) {
            // CustomData goes only to the bundle and OperationalData only to the store. A key
            // classified as both is written to both.
            return when (classifyParameter(typeOfParameter, key)) {
                ParameterClassification.CustomData -> {
                    bundle.putCharSequence(key, value)
                }
                ParameterClassification.OperationalData -> {
                    store.add(typeOfParameter, key, value)
                }
                ParameterClassification.CustomAndOperationalData -> {
                    store.add(typeOfParameter, key, value)
                    bundle.putCharSequence(key, value)
                }
            }
        }

        @Synchronized
        @JvmStatic
        fun updateAssetPath(announcementItemId: Long, assetId: Long, assetPath: String?) {
            val storage: DatabaseHelper = ApmLogStore.getInstance().getDatabase()
            // Rows are matched by asset_id alone. announcement_item_id is overwritten on whatever
            // row matches. When no row matches, nothing is inserted.
            val arrayOfString = arrayOf(assetId.toString())
            storage.beginTransaction()
            val contentValues = ContentValues()
            contentValues.put("asset_id", assetId)
            contentValues.put("announcement_item_id", announcementItemId)
            contentValues.put("asset_path", assetPath)
            storage.update(
                "announcement_assets_table",
                contentValues,
                "asset_id=? ",
                arrayOfString
            )
            storage.setTransactionSuccessful()
            storage.endTransaction()
            // The database is closed after every update, so each call opens its own session.
            storage.close()
        }

        @JvmStatic
        fun checkArgumentCount(caller: FunctionCaller?, args: Array<Any?>) {
            // An argument count must match exactly. Both too few and too many arguments throw.
            if (CallableArgs.expectedCount(caller) != args.size) {
                throw IllegalArgumentException("Callable expects ${CallableArgs.expectedCount(caller)} arguments, but ${args.size} were provided.")
            }
        }

        @JvmStatic
        fun resolveInteger(context: Context, attr: Int, defaultValue: Int): Int {
            val value = ThemeAttributes.resolve(attr, context)
            // Only decimal integer values are used. Hex integers, other types and unset attributes
            // all yield defaultValue.
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) value.data else defaultValue
        }

        /**
         * Resolves a motion easing theme attribute to an interpolator, falling back to the given one
         * when the attribute is not set.
         */
        @JvmStatic
        fun resolveInterpolator(context: Context, attr: Int, defaultInterpolator: Interpolator): TimeInterpolator {
            val value = TypedValue()
            // References are resolved, so an unset attribute falls back instead of failing.
            if (!context.theme.resolveAttribute(attr, value, true)) {
                return defaultInterpolator
            }
            if (value.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            }
            val easing = (value.string as CharSequence?).toString()
            // A string in neither function form is treated as a resolved resource reference and
            // loaded by its resource id.
            if (!isFunctionCall(easing, "cubic-bezier") && !isFunctionCall(easing, "path")) {
                return AnimationUtils.loadInterpolator(context, value.resourceId)
            }
            val interpolator: Interpolator
            if (isFunctionCall(easing, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(", and the final ")" is dropped. For example,
                // "cubic-bezier(0.4,0,0.2,1)" yields "0.4,0,0.2,1", which splits into 4 parts.
                val parts = Pattern.compile(",").split(easing.substring(13, easing.length - 1))
                // Trailing empty strings are dropped by Pattern.split, so "cubic-bezier(0,0,1,)"
                // gives 3 parts and throws here.
                if (parts.size != 4) {
                    throw IllegalArgumentException(
                        "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " +
                                parts.size
                    )
                }
                interpolator = MotionEasing.cubicBezier(
                    parseControlPoint(0, parts),
                    parseControlPoint(1, parts),
                    parseControlPoint(2, parts),
                    parseControlPoint(3, parts)
                )
            } else {
                if (!isFunctionCall(easing, "path")) {
                    throw IllegalArgumentException("Invalid motion easing type: $easing")
                }
                // 5 is the length of "path(". The closing ")" is removed before the path data is
                // parsed.
                interpolator = MotionEasing.fromPath(PathParser.parse(easing.substring(5, easing.length - 1)))
            }
            return interpolator
        }

        /**
         * Starts the coroutine through its interceptor; a failure while starting is reported to
         * the completion and rethrown.
         */
        @JvmStatic
        fun <R, T> runCoroutine(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
            try {
                // The coroutine is created without running. intercepted() wraps it so it starts
                // under the context's interceptor.
                val intercepted = block.createCoroutineUnintercepted(receiver, completion).intercepted()
                kotlinx.coroutines.internal.a.g(Result.success(Unit), intercepted)
                return
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

import app.enums.EnumEntryList
import app.storage.ParameterStore
import com.facebook.appevents.OperationalDataEnum
import com.facebook.appevents.ParameterClassification
import com.instabug.library.core.eventbus.eventpublisher.h_2

        @JvmField
        var eventPublisher: h_2? = null

        @JvmStatic
        fun classifyParameter(typeOfParameter: OperationalDataEnum, parameter: String): ParameterClassification {
            // A missing entry for this type leaves both lists null, so every parameter is
            // classified as CustomData.
            val defaultParams = ParameterStore.defaults[typeOfParameter]
            val operationalParams = defaultParams?.first
            val customAndOperationalParams = defaultParams?.second


            // The operational list is checked first. A key listed in both lists is classified as
            // OperationalData, not CustomAndOperationalData.
            return if (operationalParams != null && operationalParams.contains(parameter)) {
                ParameterClassification.OperationalData
            } else if (customAndOperationalParams != null && customAndOperationalParams.contains(
                    parameter
                )
            ) {
                ParameterClassification.CustomAndOperationalData
            } else {
                ParameterClassification.CustomData
            }
        }

        @JvmStatic
        fun getParameterValue(typeOfParameter: OperationalDataEnum, key: String, bundle: Bundle?, store: ParameterStore?): Any? {
            val parameterValue1 = store?.map?.get(typeOfParameter)?.get(key)
            val parameterValue2 = bundle?.getCharSequence(key)

            // A value in the store wins over one in the bundle. The result is null when neither
            // holds the key.
            return parameterValue1 ?: parameterValue2
        }

        @JvmStatic
        fun splitParameters(typeOfParameter: OperationalDataEnum, key: String, value: String, bundle: Bundle?, store: ParameterStore?): Pair<Bundle?, ParameterStore?> {
            val parameterClassification = classifyParameter(typeOfParameter, key)
            var bundleinst = bundle
            var pinst = store

            // A missing container is created only for the side this key is written to. The other
            // side of the returned pair may still be null.
            when (parameterClassification) {
                ParameterClassification.CustomData -> {
                    if (bundleinst == null) {
                        bundleinst = Bundle()
                    }
                    bundleinst.putCharSequence(key, value)
                }

                ParameterClassification.OperationalData -> {
                    if (pinst == null) {
                        pinst = ParameterStore()
                    }
                    pinst.add(typeOfParameter, key, value)
                }

                ParameterClassification.CustomAndOperationalData -> {
                    if (pinst == null) {
                        pinst = ParameterStore()
                    }
                    if (bundleinst == null) {
                        bundleinst = Bundle()
                    }
                    pinst.add(typeOfParameter, key, value)
                    bundleinst.putCharSequence(key, value)
                }
            }

            return Pair(bundleinst, pinst)
        }

        @JvmStatic
        fun enumEntries(entries: Array<Enum<*>>): EnumEntryList {
            return EnumEntryList(entries)
        }

