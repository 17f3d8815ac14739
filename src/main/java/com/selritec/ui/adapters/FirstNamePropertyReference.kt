package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.UserNameModel

/**
 * The getter keeps the underscore, getFirst_name(); renaming the property needs matching changes
 * here.
 */
class FirstNamePropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, UserNameModel::class.java, "first_name", "getFirst_name()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as UserNameModel).first_name
    }

    public override fun set(value: Any?) {
        (this.receiver as UserNameModel).first_name = value as String
    }
}
