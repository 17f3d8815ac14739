/*
 * Groups three nullable strings, university, department and position names, as a JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class Department(
    val university_display_name: String?,
    val department_name: String?,
    val position_name: String?
): JsonHolder
