package com.instabug.library.tracking

import android.view.View
import android.view.ViewGroup
import com.instabug.library.Instabug

/**
 * The feedback kit's screen tracker (shrunk name): hands the tracked screens' lifecycle events and
 * views on to the session being recorded, as screens and steps.
 */
class C_2 {

    /** A lifecycle event of a tracked screen; the codes are FragmentTrackingCallbacks' (1 attached ... 64 detached). */
    fun d(event: Int, node: r_2) {
        val sessions = Instabug.sessions ?: return
        when (event) {
            1 -> sessions.screenCreated(node.c.b)
            8 -> sessions.screenShown(node.c.b)
        }
    }

    /** The fragment named [name] is gone. */
    fun b(name: String) {
        Instabug.sessions?.step("fragment_detached", name)
    }

    /** The views that the screen named [name] shows. */
    fun c(name: String, views: List<View>) {
        Instabug.sessions?.step("screen_views", "$name: ${views.size}")
    }

    companion object {
        /** The visible views without children under [root], or null when there are none. */
        @JvmStatic
        fun a(root: View): List<View>? {
            val views = ArrayList<View>()
            collect(root, views)
            return views.takeIf { it.isNotEmpty() }
        }

        private fun collect(view: View, into: MutableList<View>) {
            if (view.visibility != View.VISIBLE) return
            if (view is ViewGroup && view.childCount > 0) {
                for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
            } else {
                into.add(view)
            }
        }
    }
}
