package com.selritec.managers

import j.g_2

/**
 * Exposes the receiver's rationale check as a plain function, so requesters need not know its
 * type.
 */
class PermissionRationaleAdapter(private val receiver: g_2) : (String) -> Boolean {
    override fun invoke(permission: String): Boolean {
        return receiver.shouldShowRequestPermissionRationale(permission)
    }
}
