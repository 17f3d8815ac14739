/*
 * Bound to one UserNameModel, get returns its firstName and set casts the incoming value before
 * assigning it.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.UserNameModel

/**
 * Reads and writes UserNameModel.firstName; renaming the property needs matching changes
 * here.
 */
class FirstNamePropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, UserNameModel::class.java, "firstName", "getFirstName()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as UserNameModel).firstName
    }

    /**
     * Anything but a non-null String fails that cast, leaving the field unchanged.
     */
    public override fun set(value: Any?) {
        (this.receiver as UserNameModel).firstName = value as String
    }
}
