/*
 * Runnable wrapper that invokes its callback once; every kind value takes the same path.
 */
package com.instabug.early_crash

internal class OpRunnable(
    private val kind: Int,
    private val callback: Function0<Unit>,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> callback()
            1 -> callback()
            else -> callback()
        }
    }
}
