/*
 * Exposes the department of one AffiliationModel as a mutable property reference, reading and
 * writing it exactly as DepartmentPropertyReference does.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.AffiliationModel

class DepartmentReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, AffiliationModel::class.java, "department", "getDepartment()Ljava/lang/String;", 0) {
    public override fun get(): Any? {
        return (this.receiver as AffiliationModel).department
    }

    /**
     * Null or non-String values fail the cast.
     */
    public override fun set(value: Any?) {
        (this.receiver as AffiliationModel).department = value as String
    }
}
