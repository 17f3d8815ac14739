package android.support.v4.media.session

import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

/** View helpers. */
object b_2 {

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
