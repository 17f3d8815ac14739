package com.selritec.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.selritec.AcademiaApplication
import com.selritec.ApiServerRule
import com.selritec.allFragments
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GenericUpsellDialogTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun anUnpaidUpgradeKeepsTheUpsellOpen() {
        val main = api.startMain()
        main.findViewById<View>(R.id.upgrade_button)!!.performClick()
        fun upsells() = allFragments(main).filterIsInstance<GenericUpsellDialog>()
        api.waitFor("the upsell") { upsells().isNotEmpty() }
        val upsell = upsells().single()
        // The bundled page shows until the server's routes arrive; then the server's page loads.
        api.waitFor("the server's page") { shadowOf(upsell.webView).lastLoadedUrl?.startsWith("http") == true }
        // Robolectric has no web engine: this loads the page the way the WebView would, through the dialog's client.
        val url = shadowOf(upsell.webView).lastLoadedUrl
        val client = upsell.webView.webViewClient
        assertTrue(String(client.shouldInterceptRequest(upsell.webView, url)!!.data.readBytes()).contains("upgrade to get Generic"))
        client.onPageFinished(upsell.webView, url)
        assertEquals(View.VISIBLE, upsell.buttonPanel.visibility)
        // The store's price of the yearly plan, and its month's share.
        api.waitFor("the plan's price") { upsell.footerView.text == "Only $8.34 a month, billed yearly" }
        assertEquals("Upgrade for $99.99 a year", upsell.buttonPanel.findViewById<TextView>(R.id.upsellTitle)!!.text.toString())
        upsell.buttonPanel.findViewById<View>(R.id.upsellTitle)!!.performClick()
        // The billing stand-in answers unpaid: the purchase fails and the upsell stays.
        api.waitFor("the failed purchase") { ShadowLog.getLogsForTag("Academia").any { it.msg.endsWith("purchase failed ANNUAL") } }
        assertTrue(upsell.isResumed)
        assertFalse(api.server.users[0].premium)
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
    }

    @Test
    fun closingTheMainScreenStopsTheUpsellsRoutesFollowingTheNetwork() {
        api.signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val main = controller.get()
        main.findViewById<View>(R.id.upgrade_button)!!.performClick()
        api.waitFor("the upsell") { allFragments(main).any { it is GenericUpsellDialog } }
        val network = (main.application as AcademiaApplication).appComponent().connectivityMonitorProvider.get().state
        api.waitFor("the routes following the network") { network.hasObservers() }
        // Closing the screen clears the upsell's routes, which then no longer follow the network.
        controller.pause().stop().destroy()
        api.waitFor("the routes to stop following the network") { !network.hasObservers() }
    }
}
