/*
 * Increments a shared IntRef once per stack frame, ignoring the frame's contents.
 */
package com.instabug.bganr

import kotlin.jvm.internal.Ref

internal class CounterIncrement(private val counter: Ref.IntRef) : (Pair<String, String?>) -> Unit {
    override fun invoke(frame: Pair<String, String?>) {
        counter.element++
    }
}
