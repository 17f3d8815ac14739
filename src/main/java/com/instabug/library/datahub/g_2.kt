package com.instabug.library.datahub

import java.util.concurrent.Callable

/**
 * A cache operation handed to an executor as a Callable: call() runs it and returns its result.
 */
class g_2(private val kind: Int, private val op: () -> Any?) : Callable<Any?> {
    override fun call(): Any? = op()
}
