/*
 * Department search result that can point to its University; only id is non-null.
 */
package com.selritec.network.api

data class SearchDepartment(
        val id: Int,
        val name: String?,
        val url: String?,
        val position: String?,
        val university: University?
)
