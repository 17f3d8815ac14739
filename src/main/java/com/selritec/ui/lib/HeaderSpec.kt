/*
 * Value type for a list header: a required title resource plus an optional description resource,
 * with equality, hashing and text form built only from those two ids.
 */
package com.selritec.ui.lib

class HeaderSpec(
    val titleResId: Int,
    val descriptionResId: Int?
) : ListItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderSpec) return false
        if (titleResId != other.titleResId) return false
        if (descriptionResId != other.descriptionResId) return false
        return true
    }
    override fun hashCode(): Int {
        var result = titleResId
        // A null description hashes like id 0.
        result = 31 * result + (descriptionResId ?: 0)
        return result
    }
    override fun toString(): String {
        return "Header(titleResId=${titleResId}, descriptionResId=${descriptionResId})"
    }
}
