/*
 * Profile search result with name, photo and an optional SearchDepartment; only id is required.
 */
package com.selritec.network.api

data class SearchProfile(
        val id: Int,
        val first_name: String?,
        val last_name: String?,
        val display_name: String?,
        val photo: String?,
        val department: SearchDepartment?
)
