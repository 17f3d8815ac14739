/*
 * Holds static helpers for density conversion, JSON reshaping and theme lookups, next to an
 * abstract base whose toString hands off to describe. The theme helpers share
 * resolveThemeAttribute, which returns null when the attribute is not set.
 * getBooleanThemeAttribute turns that null into the caller's fallback, and requireThemeAttribute
 * turns it into an IllegalArgumentException.
 */
package app.userattributes

import android.content.Context
import android.util.TypedValue
import com.instabug.library.Instabug
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class DataUtils {
    // Variant tag; always 8 here, which makes toString() use describe().
    @JvmField
    val kind: Int = 8

    override fun toString(): String {
        return when (kind) {
            8 -> describe()
            else -> super.toString()
        }
    }

    abstract fun describe(): String

    companion object {
        @JvmStatic
        fun dpToPx(context: Context?, dps: Float): Int {
            // With no context there are no display metrics, so the dp value is only truncated to
            // an int; for example, 2.7f gives 2.
            if (context == null) {
                return dps.toInt()
            }
            // Scales by the display density, then truncates; at density 2.0, 10.5 dp gives 21 px
            // and 10.3 dp gives 20.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dps.toFloat(),
                context.getResources().getDisplayMetrics()
            ).toInt()
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToMap(jsonArray: JSONArray): JSONObject {
            val mapObject = JSONObject()
            for (i in 0 until jsonArray.length()) {
                // Each element is expected to be an object holding key and value; a key that
                // appears twice keeps its last value, because put overwrites.
                val jsonPair = jsonArray.optJSONObject(i)
                val key = jsonPair.optString("key")
                val value = jsonPair.optString("value")
                mapObject.put(key, value)
            }
            return mapObject
        }

        @JvmStatic
        fun getUserAttributesJson(): String {
            // The attributes set through Instabug.setUserAttribute, kept with the user.
            val map = Instabug.userJson().optJSONObject("attributes")

            // An empty map gives "{}".
            return if (map != null && map.length() != 0) {
                map.toString()
            } else "{}"
        }

        @JvmStatic
        fun getTriggerName(tableName: String, triggerType: String): String {
            // For tableName users and triggerType INSERT this gives
            // `room_table_modification_trigger_users_INSERT`, with the backquotes included.
            return ("`room_table_modification_trigger_" + tableName) + "_" + triggerType + "`"
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> = listOf(element)

        @JvmStatic
        fun resolveThemeAttribute(attrRes: Int, context: Context): TypedValue? {
            val outValue = TypedValue()
            // Passing true follows references, so an attribute that points at another resource
            // yields that resource's final value.
            return if (context.getTheme().resolveAttribute(attrRes, outValue, true)) outValue else null
        }

        @JvmStatic
        fun getBooleanThemeAttribute(
            context: Context,
            attributeId: Int,
            fallbackValue: Boolean
        ): Boolean {
            val value = resolveThemeAttribute(attributeId, context)
            // Only a boolean-typed attribute counts, and any nonzero data is true; any other type,
            // or an unset attribute, returns fallbackValue.
            return if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
                value.data != 0
            } else fallbackValue
        }

        @JvmStatic
        fun requireThemeAttribute(
            context: Context,
            attributeId: Int,
            attributeName: String
        ): TypedValue {
            val value = resolveThemeAttribute(attributeId, context)
            if (value != null) {
                return value
            }
            // The message names the caller's attributeName together with the attribute's full
            // resource name.
            throw IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    attributeName,
                    context.getResources().getResourceName(attributeId)
                )
            )
        }
    }
}
