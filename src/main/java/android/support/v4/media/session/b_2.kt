package android.support.v4.media.session

import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

/** View helpers. */
object b_2 {

    /** Gives a kit screen's round background the primary colour, light enough for the icon on it to show. */
    @JvmStatic
    fun f(drawable: android.graphics.drawable.Drawable) {
        val color = androidx.core.graphics.ColorUtils.setAlphaComponent(core.util.CoreUtils.getPrimaryColor(), 0x33)
        drawable.mutate().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN)
    }

    /** [value] as a request's JSON carries it: maps and lists as JSON, unsigned numbers as Long, null as JSON null. */
    @JvmStatic
    fun i(value: Any?): Any = when (value) {
        null -> org.json.JSONObject.NULL
        is Map<*, *> -> org.json.JSONObject(value)
        is Collection<*> -> org.json.JSONArray(value)
        is UInt -> value.toLong()
        else -> value
    }

    /** A builder of [owner]'s description: its simple class name and the values added to it. */
    @JvmStatic
    fun m(owner: Any): holders.ToStringBuilder = holders.ToStringBuilder(owner.javaClass.simpleName)

    /** The first view of [type] under [root] (breadth first, root excluded), or null. */
    @JvmStatic
    fun <T : Any> d(root: View, type: KClass<T>): T? {
        val queue = ArrayDeque<View>()
        queue.add(root)
        while (queue.isNotEmpty()) {
            val view = queue.removeFirst()
            if (view !== root && type.isInstance(view)) {
                @Suppress("UNCHECKED_CAST")
                return view as T
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) queue.add(view.getChildAt(i))
            }
        }
        return null
    }
}
