/*
 * Maps each notification permission state to a fixed integer code from 0 to 2.
 */
package com.selritec.network.api

enum class NotificationsPermissionState(val code: Int) {
    NOT_DETERMINED(0),
    DENIED(1),
    AUTHORIZED(2)
}
