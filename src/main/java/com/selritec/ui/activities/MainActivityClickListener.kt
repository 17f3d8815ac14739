/*
 * Handles clicks for MainActivity's views by branching on a caseIndex fixed at construction, so
 * each view gets its own instance. Indexes 0–11 cover drawer, navigation, sign-out, debug-tap,
 * profile, upsell and feedback actions, and any other value opens DeveloperActivity. The work is
 * done through MainActivity's stackFragment, drawerLayout and related members.
 */
package com.selritec.ui.activities

import android.content.Intent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.selritec.R
import com.selritec.lib.debug.TapMatcher
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.GenericUpsellDialog
import com.selritec.ui.fragments.InfoFragment
import com.selritec.ui.fragments.newInstance
import com.soldebex.pdf.controls.t2_2
import app.debug.DebugManager
import androidx.appcompat.app.AlertDialog
import app.core.dispatch.CallbackAdapter
import app.navigation.BackStackManager
import app.navigation.NavDestination
import navigation.NavDestinations

/**
 * A negative caseIndex or one above 11 falls through to the developer-options branch.
 */
class MainActivityClickListener(
        private val activity: MainActivity,
        private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // With no stackFragment the push is skipped, but the badge flag and overflow icon
                // are still cleared.
                activity.stackFragment?.pushEntry(NavDestinations.PRIMARY)
                activity.showBadge = false
                activity.overflowIcon?.setVisibility(View.GONE)
            }
            1 -> {
                val fragment = activity.stackFragment
                // A back stack larger than 1 means a screen sits above the root, so the button
                // acts as back; at the root it opens the drawer instead.
                if (fragment != null && fragment.stackNavController.backStack.size > 1) {
                    activity.onBackPressed()
                } else {
                    // The developer-options row is shown only while DebugManager.enabled is true.
                    activity.developerOptionsButton
                            .setVisibility(
                                    if (DebugManager.enabled) View.VISIBLE else View.GONE
                            )
                    // Throws IllegalArgumentException when no drawer has the start gravity.
                    activity.drawerLayout.openDrawer(3)
                    activity.setDismissedLibraryTooltip(false)
                }
            }
            2 -> {
                val stackFragment = activity.stackFragment
                if (stackFragment != null) {
                    stackFragment.pushEntry(NavDestinations.SECONDARY)
                }
                // The drawer closes even when there is no stack fragment to push onto.
                activity.drawerLayout.closeDrawers()
            }
            3 -> {
                t2_2.n("Sign out requested", null, 6)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(2131952195)
                // Both buttons share SignOutDialogListener: index 0 runs the sign-out and index 1
                // records the cancel.
                builder.setPositiveButton(R.string.general_sign_out,
                        SignOutDialogListener(activity, 0)
                )
                builder.setNegativeButton(R.string.general_cancel,
                        SignOutDialogListener(activity, 1)
                )
                builder.show()
            }
            4 -> {
                activity.drawerLayout.closeDrawers()
            }
            5 -> {
                activity.debugFeatures.registerTap(TapMatcher.Tap.SHORT, activity)
            }
            // Three views share the same profile action.
            6, 7, 8 -> {
                activity.navigateToProfile()
            }
            9 -> {
                activity.drawerLayout.closeDrawers()

                // The drawer is already closed here, so a missing stack host only logs and returns
                // without navigating.
                val stackNav = activity.stackFragment?.stackNavController
                if (stackNav == null) {
                    t2_2.o(6, "Profile access with missing stack host", null)
                    return
                }

                stackNav.navigate(
                        NavDestination(
                                InfoFragment::class, null, TrackingNavPage.ACCOUNT_SETTINGS
                        )
                )
            }
            10 -> {
                val dialog = newInstance(GenericUpsellDialog.Type.GENERIC, null)
                // The dialog is attached only when a stackFragment exists.
                activity.stackFragment?.let { fragment -> dialog.onFragmentAttached(fragment) }
            }
            11 -> {
                t2_2.n("Navigate: Launch feedback", null, 6)
                activity.drawerLayout.closeDrawers()
                CallbackAdapter.launchFeedback()
            }
            else -> {
                t2_2.n("Navigate: Launch developer options", null, 6)
                activity.drawerLayout.closeDrawers()
                activity.startActivity(
                        Intent(activity, DeveloperActivity::class.java)
                )
            }
        }
    }
}
