/*
 * Reads the theme's colorBackground attribute into a FilterTheme and falls back to 0xFFFFFFFF when
 * it cannot be read.
 */
package app.annotations

import android.content.Context
import android.util.TypedValue

/** The annotation filter panel's colours, taken from the context's theme. */
class FilterTheme(@JvmField val backgroundColor: Int) {
    companion object {
        @JvmStatic
        fun fromContext(context: Context?): FilterTheme {
            val value = TypedValue()
            val found = context?.theme?.resolveAttribute(android.R.attr.colorBackground, value, true) == true
            // A null context or theme, or a value that is not a colour (such as a drawable), gives
            // the fallback.
            return FilterTheme(if (found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) value.data else 0xFFFFFFFF.toInt())
        }
    }
}
