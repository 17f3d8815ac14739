package com.instabug.library.tracking

import kotlin.jvm.internal.Ref

/**
 * Visits the screens of a walk of the screen tree, keeping the last one in [result]: the walk
 * goes from the activity down, so that is the innermost screen shown.
 */
class B_2(private val result: Ref.ObjectRef<Any?>) : (E_2) -> Unit {
    override fun invoke(node: E_2) {
        result.element = node
    }
}
