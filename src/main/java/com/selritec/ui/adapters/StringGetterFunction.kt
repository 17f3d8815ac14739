/*
 * Wraps a bound KMutableProperty0 as a no-argument function returning its current value, which
 * must be a non-null String or the cast fails.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

class StringGetterFunction(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, KMutableProperty0::class.java, "get", "get()Ljava/lang/Object;", 0), Function0<Any?> {
    public override fun invoke(): String {
        return (this.receiver as KMutableProperty0<*>).get() as String
    }
}
