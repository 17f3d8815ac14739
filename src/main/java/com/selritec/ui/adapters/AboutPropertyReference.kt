/*
 * Exposes the about text of one UserAboutModel as a mutable property reference that reads and
 * writes it.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.UserAboutModel

class AboutPropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, UserAboutModel::class.java, "about", "getAbout()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as UserAboutModel).about
    }

    /**
     * Only a String fits; null or another type fails the cast.
     */
    public override fun set(value: Any?) {
        (this.receiver as UserAboutModel).about = value as String
    }
}
