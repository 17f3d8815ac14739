/*
 * Exposes the address of one DetailsModel as a mutable property reference bound to that object.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.DetailsModel

class AddressPropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, DetailsModel::class.java, "address", "getAddress()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as DetailsModel).address
    }

    /**
     * Rejects null or non-String values at the cast, before any write.
     */
    public override fun set(value: Any?) {
        (this.receiver as DetailsModel).address = value as String
    }
}
