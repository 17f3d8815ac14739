/*
 * Exposes the publicEmail of one DetailsModel as a mutable property reference, with get and set
 * casting the receiver each time.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.DetailsModel

class PublicEmailPropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, DetailsModel::class.java, "publicEmail", "getPublicEmail()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as DetailsModel).publicEmail
    }

    /**
     * Only non-null Strings pass the cast.
     */
    public override fun set(value: Any?) {
        (this.receiver as DetailsModel).publicEmail = value as String
    }
}
