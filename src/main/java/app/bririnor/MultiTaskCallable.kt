package app.bririnor

import java.util.concurrent.Callable

/**
 * Callable whose work is chosen by mode. Mode 11 hands back the value it was built with, so a
 * future run on it resolves to that value (a described reproduction step).
 */
class MultiTaskCallable(private val value: Any?, private val mode: Int) : Callable<Any?> {
    override fun call(): Any? = when (mode) {
        11 -> value
        else -> throw IllegalArgumentException("Unknown mode $mode")
    }
}
