/*
 * Activity counterpart of the fragment adapter; it reports whether the activity should show a
 * rationale for a permission.
 */
package com.selritec.managers

import androidx.appcompat.app.AppCompatActivity

class PermissionRationaleAdapter(private val receiver: AppCompatActivity) : (String) -> Boolean {
    override fun invoke(permission: String): Boolean {
        return receiver.shouldShowRequestPermissionRationale(permission)
    }
}
