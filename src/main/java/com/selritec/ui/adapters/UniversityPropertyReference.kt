/*
 * Exposes the university of one AffiliationModel as a mutable property reference; the receiver is
 * cast on each get or set, not when constructed.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.AffiliationModel

class UniversityPropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, AffiliationModel::class.java, "university", "getUniversity()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as AffiliationModel).university
    }

    public override fun set(value: Any?) {
        (this.receiver as AffiliationModel).university = value as String
    }
}
