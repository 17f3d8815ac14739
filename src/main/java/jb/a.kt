package jb

import com.instabug.library.tracking.C_2
import com.instabug.library.tracking.r_2
import com.instabug.library.tracking.s_2

/** Hands a tracked screen's lifecycle event (shrunk name) to the feedback kit's screen tracker. */
object a {
    @JvmStatic
    fun c(event: Int, node: r_2, parent: s_2) {
        (hb.z_2.e_2.value as C_2).d(event, node)
    }
}
