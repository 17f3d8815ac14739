/*
 * Wraps a bound KMutableProperty0 as a one-argument function that writes the given String into it
 * and returns Unit.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

class StringSetterFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0), Function1<String, Any?> {
    public override fun invoke(value: String) {
        (this.receiver as KMutableProperty0<String>).set(value)
    }
}
