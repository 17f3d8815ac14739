package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.UserNameModel

/**
 * The getter keeps the underscore, getMiddle_initials(); renaming the property needs matching
 * changes here.
 */
class MiddleInitialsPropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, UserNameModel::class.java, "middle_initials", "getMiddle_initials()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as UserNameModel).middle_initials
    }

    public override fun set(value: Any?) {
        (this.receiver as UserNameModel).middle_initials = value as String
    }
}
