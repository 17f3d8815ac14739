/*
 * Handles clicks on AnalyticsFragment controls, and action sets what a click does. Action 0 logs
 * the click and asks the hosting activity to show the library. Any other action opens the readers
 * upsell dialog against the fragment.
 */
package com.selritec.ui.fragments

import android.view.View
import com.soldebex.pdf.controls.t2_2
import app.navigation.NavHost

internal class NavigationClickListener(private val fragment:AnalyticsFragment, private val action:Int) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when(action) {
            0 -> {
                t2_2.n("Navigate: Library from analytics null state")
                val activity = fragment.activity
                var navHost: NavHost? = null
                // The library is shown only when the activity implements NavHost. If the activity
                // is null or of another type, the click only logs.
                if (activity is NavHost) {
                    navHost = activity
                }

                if (navHost != null) {
                    navHost.showLibrary()
                }
                return
            }
            else -> {
                newInstance(GenericUpsellDialog.Type.READERS)
                        .onFragmentAttached(fragment)
                return
            }

        }
    }
}
