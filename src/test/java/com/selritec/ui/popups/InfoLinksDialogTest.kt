/*
 * Starts the main screen through the API server rule, waits for the dialog tagged "TermsDialog",
 * checks its first three visible texts, and expects OK to mark the first user as accepted at the
 * server and dismiss it.
 */
package com.selritec.ui.popups

import android.view.View
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfoLinksDialogTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun termsNotYetAcceptedAreShownAtTheStartAndOkAcceptsThem() {
        val main = api.startMain()
        // Looked up again on each call, since the dialog appears and goes away asynchronously;
        // null once it is removed.
        fun dialog() = main.supportFragmentManager.findFragmentByTag("TermsDialog") as InfoLinksDialog?
        api.waitFor("the terms dialog") { dialog()?.isResumed == true }
        assertEquals(listOf("Please read our Privacy Policy", "and accept our Terms of Service", "I accept"), visibleTexts(dialog()!!.requireView()).take(3))
        dialog()!!.requireView().findViewById<View>(R.id.button_ok)!!.performClick()
        api.waitFor("the acceptance at the server and the dialog gone") { api.server.users[0].termsAccepted && dialog() == null }
    }
}
