/*
 * Shows one of two text views based on the user's premium flag: trueView for premium users and
 * falseView otherwise, with the other set to GONE so it takes no space.
 */
package com.selritec.ui.fragments

import android.view.View
import android.widget.TextView
import com.selritec.dataSources.user.UserData

internal class UserVisibilityConsumer(val trueView: TextView, val falseView: TextView, val index: Int) : (UserData) -> Unit {

    override fun invoke(user: UserData) {
        // Both branches do the same work, so index has no effect on the result.
        when(index) {
            0 -> {
                // A null model counts as not premium.
                if (user.model?.premium == true) {
                    trueView.visibility = View.VISIBLE
                    falseView.visibility = View.GONE
                } else {
                    trueView.visibility = View.GONE
                    falseView.visibility = View.VISIBLE
                }
            }
            else -> {
                if (user.model?.premium == true) {
                    trueView.visibility = View.VISIBLE
                    falseView.visibility = View.GONE
                } else {
                    trueView.visibility = View.GONE
                    falseView.visibility = View.VISIBLE
                }
            }
        }
    }
}
