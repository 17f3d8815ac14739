/*
 * Search suggestion row with a display name, optional description, numeric id and optional profile
 * image URL.
 */
package com.selritec.ui.adapters

data class SuggestItem(
    val name: String,
    val description: String?,
    val id: Int,
    val profileImage: String?
) : ListItem() {
    override fun toString() =
        "Suggest(name=$name, description=$description, id=$id, profileImage=$profileImage)"
}
