/*
 * Wraps a Fragment as a (String) -> Boolean that reports whether a permission rationale should be
 * shown.
 */
package com.selritec.managers

import androidx.fragment.app.Fragment

class FragmentPermissionRationaleAdapter(private val receiver: Fragment) : (String) -> Boolean {
    override fun invoke(permission: String): Boolean {
        return receiver.shouldShowRequestPermissionRationale(permission)
    }
}
