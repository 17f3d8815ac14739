/*
 * Exposes the isPrimary flag of one AffiliationModel as a mutable property reference; its getter
 * descriptor returns a boolean rather than a String.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.AffiliationModel

class IsPrimaryPropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, AffiliationModel::class.java, "isPrimary", "isPrimary()Z", 0) {
    public override fun get(): Any? {
        return (this.receiver as AffiliationModel).isPrimary
    }

    public override fun set(value: Any?) {
        (this.receiver as AffiliationModel).isPrimary = value as Boolean
    }
}
