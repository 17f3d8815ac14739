package hb

import com.instabug.library.tracking.C_2

/** The feedback kit's shared objects (shrunk name): [e_2] is the screen tracker, made on first use. */
object z_2 {
    @JvmField
    val e_2: Lazy<Any> = lazy { C_2() }
}
