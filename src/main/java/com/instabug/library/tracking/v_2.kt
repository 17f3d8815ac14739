package com.instabug.library.tracking

/** Follows the device's state for the kit: [e_2] is set while low storage paused the kit. */
class v_2 {
    @JvmField
    var e_2 = false
}
