/*
 * Wraps a single device registration under the firebase_device_registration field.
 */
package com.selritec.network.api

import json.JsonSerializable

data class FirebaseRegistrationRequest(
        val firebase_device_registration: FirebaseDeviceRegistration
) : JsonSerializable
