package com.soldebex.pdf.controls

import java.util.concurrent.Callable

/** Runs work so that its failure is logged and the given fallback returned instead. */
open class w3_2(@JvmField val value: Any?) {
    /** The result of [task], or [fallback] when it threw. */
    fun o(task: Callable<*>, fallback: Any?): Any? = try {
        task.call()
    } catch (e: Exception) {
        com.bumptech.glide.d_2.h("IBG-Core", "Guarded work failed: " + e.message, e)
        fallback
    }
}
