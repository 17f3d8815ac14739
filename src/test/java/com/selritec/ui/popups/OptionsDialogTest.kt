/*
 * Each test shows a dialog of mode 0 whose close callback appends the mode it is given to closed,
 * clicks a button by id, then checks started activities, recorded modes and the dialogs left in
 * the manager.
 */
package com.selritec.ui.popups

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selritec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The unsupported-version dialog: update from the store, or contact us through the follow-up dialog. */
@RunWith(RobolectricTestRunner::class)
class OptionsDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val manager = activity.supportFragmentManager
    private val closed = mutableListOf<Int>()

    /**
     * Runs pending transactions so the dialog's view exists before requireView is called on it.
     */
    private fun show(dialog: OptionsDialog) = dialog.also {
        it.show(manager, null)
        manager.executePendingTransactions()
    }

    /**
     * Idling the main looper runs work the click posted, and executePendingTransactions then
     * applies any dismiss or show it queued.
     */
    private fun click(dialog: OptionsDialog, button: Int) {
        dialog.requireView().findViewById<View>(button)!!.performClick()
        ShadowLooper.idleMainLooper()
        manager.executePendingTransactions()
    }

    @Test
    fun updateOpensTheAppsStorePageAndClosesTheDialog() {
        click(show(OptionsDialog(0) { closed += it.mode }), R.id.btn_popup_primary)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals("http://play.google.com/store/apps/details?id=com.selritec.academia", store.dataString)
        assertEquals(listOf(0), closed)
    }

    @Test
    fun contactUsHandsTheCloseCallbackToTheFollowUpDialog() {
        // The secondary button must not call the callback itself; it only opens a follow-up
        // dialog.
        click(show(OptionsDialog(0) { closed += it.mode }), R.id.btn_popup_secondary)
        assertTrue(closed.isEmpty())

        // The first dialog is gone, so the only OptionsDialog left is the follow-up, of mode 1,
        // and its own secondary button reports mode 1.
        val followUp = manager.fragments.filterIsInstance<OptionsDialog>().single()
        assertEquals(1, followUp.mode)
        click(followUp, R.id.btn_popup_secondary)
        assertEquals(listOf(1), closed)
    }
}
