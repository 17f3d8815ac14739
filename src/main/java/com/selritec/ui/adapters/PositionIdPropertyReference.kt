/*
 * Exposes the numeric positionId of one AffiliationModel as a mutable property reference.
 */
package com.selritec.ui.adapters

import kotlin.jvm.internal.MutablePropertyReference0Impl
import app.academia.models.AffiliationModel

class PositionIdPropertyReference(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, AffiliationModel::class.java, "positionId", "getPositionId()J", 0) {
    public override fun get(): Any? {
        return (this.receiver as AffiliationModel).positionId
    }

    /**
     * Any Number is accepted and converted, so an Int 7 is stored as 7L and a Double 3.9 is
     * truncated to 3L.
     */
    public override fun set(value: Any?) {
        (this.receiver as AffiliationModel).positionId = (value as Number).toLong()
    }
}
