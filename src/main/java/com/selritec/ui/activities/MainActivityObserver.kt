/*
 * Observer callback that updates MainActivity's UI for whichever stream its caseIndex names. Index
 * 0 binds user data to the name, photo and upgrade button and may enable debug features. Index 1
 * resets the analytics badge, 2 toggles the nav button's dot, and 3 rebuilds the options menu. Any
 * other index opens an update dialog.
 */
package com.selritec.ui.activities

import android.view.View
import com.selritec.dataSources.user.UserData
import com.soldebex.pdf.controls.t2_2
import com.selritec.ui.UpdateEventDialog

class MainActivityObserver(
        private val activity: MainActivity,
        private val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(act: Any?) {
        when (caseIndex) {
            0 -> {
                val userData = act as UserData
                userData.model?.let { user ->
                    t2_2.n("initUserData $user", null, 6)
                    activity.userNameView.text = user.displayName
                    activity.profileImageView.setImageUrl(user.pictureUrl)
                    // premium is nullable; comparing to true treats null as non-premium, so the
                    // upgrade button shows.
                    val premiumMember = user.premium == true
                    activity.upgradeButton.setVisibility(if (premiumMember) View.GONE else View.VISIBLE)
                    activity.updateAnalyticsBadge(premiumMember)
                    // Debug features are turned on here for admins or users with toggle
                    // permission, but never turned off.
                    if (user.admin == true || user.canToggleAdminPermission == true) {
                        activity.debugFeatures.enable()
                    }
                }
            }
            1 -> {
                activity.updateAnalyticsBadge(null)
            }
            2 -> {
                val act1 = act as Boolean?
                activity.navButton.showDot = act1 ?: false
                activity.navButton.invalidateSelf()
            }
            3 -> {
                activity.invalidateOptionsMenu()
            }
            else -> {
                // A null value makes the later non-null assertion throw NullPointerException.
                val act1 = act as Boolean?
                UpdateEventDialog(
                        activity,
                        act1!!,
                        activity.lifecycle
                )
            }
        }
    }
}
