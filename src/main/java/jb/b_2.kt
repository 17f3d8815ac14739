package jb

import com.instabug.library.tracking.s_2

/** Drops a tracked screen's subtree (shrunk name) once the screen is gone. */
object b_2 {
    @JvmStatic
    fun d(node: s_2) {
        node.f.values.toList().forEach { d(it) }
        node.f.clear()
    }
}
