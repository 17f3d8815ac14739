/*
 * Same behavior as StringSetterFunction: calling it with a String writes that value into the bound
 * KMutableProperty0.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

class ValueSetterFunction(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0),
    Function1<String, Any?> {
    public override fun invoke(value: String) {
        (this.receiver as KMutableProperty0<String>).set(value)
    }
}
