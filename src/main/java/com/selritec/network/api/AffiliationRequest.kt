/*
 * Marked as a JsonHolder, this links a user to a university, department and position.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

/**
 * is_primary is a String here, unlike the Boolean in Affiliation.
 */
data class AffiliationRequest(
    val user_department_id: Long?,
    val user_id: Long,
    val university: AffiliationUniversity,
    val department: AffiliationDepartment,
    val position: UserPosition,
    val is_primary: String,
    val erase_old_primary: Boolean = true
) : JsonHolder
