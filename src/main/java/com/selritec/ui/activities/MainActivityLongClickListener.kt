/*
 * Passes a long press to MainActivity's debug tap matcher and returns true so the long click
 * counts as handled.
 */
package com.selritec.ui.activities

import android.view.View
import com.selritec.lib.debug.TapMatcher

class MainActivityLongClickListener(
        private val activity: MainActivity
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        activity.debugFeatures.registerTap(TapMatcher.Tap.LONG, activity)
        return true
    }
}
