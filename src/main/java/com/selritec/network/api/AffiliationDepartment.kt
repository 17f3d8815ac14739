/*
 * Department record whose name and university may be absent and default to null.
 */
package com.selritec.network.api

data class AffiliationDepartment(
    val id: Long,
    val name: String? = null,
    val university: AffiliationUniversity? = null
)
