/*
 * Shows ShareMenuDialog with only copy_link and share_file switched on in its arguments, checks
 * which option views are gone or visible, then taps share file and expects that action back
 * through the "share_menu" fragment result and the dialog dismissed.
 */
package com.selritec.ui.popups

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selritec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareMenuDialogTest {

    @Test
    fun theSheetShowsOnlyTheOfferedOptionsAndReportsTheChosenOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        var chosen: String? = null
        // Registered on the activity's fragment manager before showing, so the result set when an
        // option is tapped reaches it; the action is read under the "action" key.
        manager.setFragmentResultListener("share_menu", activity) { _, result -> chosen = result.getString("action") }
        val dialog = ShareMenuDialog().apply {
            arguments = Bundle().apply {
                putBoolean("copy_link", true)
                putBoolean("share_file", true)
            }
        }
        dialog.show(manager, null)
        manager.executePendingTransactions()
        val view = dialog.requireView()

        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_popup_option_download)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_popup_option_share_url)!!.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_popup_option_copy_url)!!.visibility)
        // Only visible texts are listed, so the options left out of the arguments add nothing
        // beside Cancel.
        assertEquals(listOf("Cancel", "Copy link", "Share PDF file"), com.selritec.visibleTexts(view))

        view.findViewById<View>(R.id.btn_popup_option_share_file)!!.performClick()
        ShadowLooper.idleMainLooper()
        manager.executePendingTransactions()

        assertEquals("share_file", chosen)
        assertFalse(dialog.isAdded)
    }
}
