/*
 * Describes a spinner row bound to a Long property through getter and setter references; outside
 * code can build it only from such a property.
 */
package com.selritec.ui.lib

import com.selritec.R
import kotlin.reflect.KMutableProperty0

class SpinnerSpec private constructor(
    val getter: () -> Long,
    val setter: (Long) -> Unit
) : ListItem() {
    /**
     * Every instance holds the same prompt resource, so in equals and hashCode it never tells two
     * specs apart; equality rests on the two references.
     */
    private val resId = R.string.spinner_prompt
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpinnerSpec) return false
        if (getter != other.getter) return false
        if (setter != other.setter) return false
        if (resId != other.resId) return false
        return true
    }
    override fun hashCode(): Int {
        var result = getter.hashCode()
        result = 31 * result + setter.hashCode()
        result = 31 * result + resId
        return result
    }
    override fun toString(): String {
        return "Spinner(getter=${getter}, setter=${setter}, resId=${resId})"
    }
    
    constructor(
        receiver: KMutableProperty0<Long>
    ) : this(receiver::get, receiver::set)
}
