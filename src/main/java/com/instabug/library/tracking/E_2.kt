package com.instabug.library.tracking

/** A tracked screen that has a name. */
interface E_2 {
    /** The screen's name, or null when it has none. */
    fun b(): String?

    /** Whether the screen is on the front now. */
    fun isVisible(): Boolean
}
