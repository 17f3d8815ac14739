/*
 * Forwards a click on any view to the owning profile fragment's loadWorks with true, whatever the
 * kind value.
 */
package com.selritec.ui.fragments

import android.view.View

class
ViewClickListener(
    val owner: UserProfileFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.loadWorks(true)
            else -> owner.loadWorks(true)
        }
    }
}
