/*
 * Describes one editable text row for a list: text is read through textGetter and edits are
 * written back through textCallback, with an optional string resource, validator and click action.
 * The secondary constructors bind both accessors to one mutable String property.
 */
package com.selritec.ui.lib

import kotlin.reflect.KMutableProperty0
import validation.MigrationStepV20

class FieldSpec constructor(
    val textGetter: () -> String,
    val resId: Int?,
    val validator: FieldValidator?,
    val textCallback: (String) -> Unit,
    val clickCallback: (() -> Unit)?
) : ListItem() {
    /**
     * Equality compares the function objects, so specs built from the same bound property on the
     * same receiver match, while two separately written lambdas never do.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldSpec) return false
        if (textGetter != other.textGetter) return false
        if (resId != other.resId) return false
        if (validator != other.validator) return false
        if (textCallback != other.textCallback) return false
        if (clickCallback != other.clickCallback) return false
        return true
    }
    override fun hashCode(): Int {
        var result = textGetter.hashCode()
        result = 31 * result + (resId ?: 0)
        result = 31 * result + (validator?.hashCode() ?: 0)
        result = 31 * result + textCallback.hashCode()
        result = 31 * result + (clickCallback?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "Field(textGetter=${textGetter}, resId=${resId}, validator=${validator}, textCallback=${textCallback}, clickCallback=${clickCallback})"
    }
    
    /**
     * When no validator is given, a MigrationStepV20 built with 9 is used; both shortcut
     * constructors leave clickCallback null.
     */
    constructor(
        receiver: KMutableProperty0<String>,
        resId: Int?
    ) : this(receiver::get, resId, MigrationStepV20(9), receiver::set, null)
    
    constructor(
        receiver: KMutableProperty0<String>,
        resId: Int?,
        validator: FieldValidator?
    ) : this(receiver::get, resId, validator, receiver::set, null)
}
