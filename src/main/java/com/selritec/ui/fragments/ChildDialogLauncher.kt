/*
 * Shows a dialog fragment as a child of a parent fragment under a fixed tag and logs a push of the
 * given tracking page to the parent's nav host, doing neither when that tag is already taken.
 */
package com.selritec.ui.fragments

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.selritec.network.api.TrackingNavPage
import navigation.findNavHost

class ChildDialogLauncher(
    val fragment: DialogFragment,
    val tag: String,
    val navPage: TrackingNavPage
) {

    fun showDialog(parentFragment: Fragment) {

        val fragmentManager = parentFragment.childFragmentManager
        // If any fragment is already registered under this tag, the method returns before showing
        // or logging, so repeated calls don't stack dialogs or duplicate the push.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return
        }

        fragment.show(parentFragment.childFragmentManager, tag)
        parentFragment.findNavHost().logPush(navPage)
    }
}
