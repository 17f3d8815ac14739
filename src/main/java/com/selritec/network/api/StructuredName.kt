/*
 * Holds a first, middle and last name plus an optional id, and converts to and from
 * StructuredNameModel; in equals, a null middle name matches an empty one.
 */
package com.selritec.network.api

import app.academia.models.StructuredNameModel

data class StructuredName(
    val first_name: String = "",
    val middle_name: String? = null,
    val last_name: String = "",
    val id: Long? = null
) {

    /**
     * The model's middle_initials become middle_name as they are.
     */
    constructor(uiModel: StructuredNameModel) : this(
        first_name = uiModel.first_name,
        middle_name = uiModel.middle_initials,
        last_name = uiModel.last_name,
        id = uiModel.id
    )

    // A missing middle name counts as an empty one.
    private fun compareMiddleName(other: StructuredName): Boolean {
        return other.middle_name.orEmpty() == middle_name.orEmpty()
    }

    /**
     * The same reference returns true at once; otherwise id, first name, middle name and last name
     * must all match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is StructuredName) return false
        if (other !== this) {
            return other.id == id &&
                other.first_name == first_name &&
                compareMiddleName(other) &&
                other.last_name == last_name
        }
        return true
    }

    /**
     * Folds the fields with a multiplier of 31; a null middle name or id adds 0.
     */
    override fun hashCode(): Int {
        var result = first_name.hashCode()
        result = 31 * result + (middle_name?.hashCode() ?: 0)
        result = 31 * result + last_name.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    /**
     * A null middle name becomes "", so for StructuredName(middle_name = null), building a
     * StructuredName back from the model gives middle_name "", which still equals the original.
     */
    fun toUiModel(): StructuredNameModel {
        return StructuredNameModel(
            first_name = first_name,
            middle_initials = middle_name.orEmpty(),
            last_name = last_name,
            id = id,
        )
    }
}
