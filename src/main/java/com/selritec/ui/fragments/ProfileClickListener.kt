package com.selritec.ui.fragments

import android.view.View

/** The retry action of the profile's load-error snackbar (kind 0): the profile is fetched again. */
class ProfileClickListener(private val fragment: UserProfileFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.loadProfile(true)
    }
}
