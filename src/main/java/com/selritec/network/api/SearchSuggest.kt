/*
 * Suggestion entry whose five fields are all nullable; it implements no JsonHolder methods.
 */
package com.selritec.network.api

data class SearchSuggest(
        val display_name: String?,
        val description: String?,
        val id: Int?,
        val type: String?,
        val image_url: String?,
) {
    companion object {
        const val TYPE_USER = "User"
    }
}
