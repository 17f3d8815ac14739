/*
 * Describes one app-install tracking event as a JSON model; field names match snake_case keys, and
 * uuid defaults to a fresh random value for each instance.
 */
package com.selritec.network.api

import java.util.Date
import java.util.UUID
import util.JsonModel

data class MobileAppInstallEvent(
        val uuid: String = UUID.randomUUID().toString(),
        val event_type: String,
        val start_count: Int,
        val initial_app_start_uuid: String?,
        val branch_params: String?,
        val source: String?,
        val keypass: String?,
        val hit_at: Date,
        val connection_status: String,
        val auvid: String?,
        val app_device_guid: String
) : JsonModel
