package com.instabug.library.tracking

/** A tracked screen that holds other screens (an activity's fragments, a fragment's children). */
interface D_2 {
    /** The screens under this one, or null when it holds none. */
    fun a(): List<Any?>?
}
