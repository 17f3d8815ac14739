/*
 * Exposes the phone of one DetailsModel as a mutable property reference bound to that object.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.DetailsModel

class PhonePropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, DetailsModel::class.java, "phone", "getPhone()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as DetailsModel).phone
    }

    /**
     * Null or non-String values fail the cast before writing.
     */
    public override fun set(value: Any?) {
        (this.receiver as DetailsModel).phone = value as String
    }
}
