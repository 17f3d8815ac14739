/*
 * Exposes the name of one UserSupervisorModel as a mutable property reference; a receiver of
 * another type fails only when get or set runs.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.UserSupervisorModel

class NamePropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, UserSupervisorModel::class.java, "name", "getName()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as UserSupervisorModel).name
    }

    public override fun set(value: Any?) {
        (this.receiver as UserSupervisorModel).name = value as String
    }
}
