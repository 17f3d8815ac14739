/*
 * Pairs one author's display name with an important flag; either may be null.
 */
package com.selritec.network.api

data class MentioningWorkAuthor(
    val display_name: String?,
    val important: Boolean?
)
