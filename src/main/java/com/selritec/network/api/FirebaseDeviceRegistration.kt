/*
 * Holds one device's Firebase token with optional time zone, locale and device id; platform
 * defaults to "android".
 */
package com.selritec.network.api

import json.JsonSerializable

data class FirebaseDeviceRegistration (
    val firebase_token: String,
    val time_zone: String?,
    val locale_language: String?,
    val locale_region: String?,
    val app_device_guid: String?,
    val platform: String  = "android",
) : JsonSerializable
