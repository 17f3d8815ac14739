/*
 * Sends the share receiver an intent carrying the paper page's code. It then checks, through the
 * events the API server recorded, that a share_conclude action was tracked with that page's text.
 * The tracking reaches the server asynchronously, hence the wait before reading the events.
 */
package com.selritec.lib

import android.content.Intent
import com.selritec.ApiServerRule
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareBroadcastReceiverTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theShareChooserReportsTheShareOfThePageItCameFrom() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.sendBroadcast(Intent(splash, ShareBroadcastReceiver::class.java).putExtra("page_code", TrackingNavPage.SWP_PAPER.code))
        api.waitFor("the tracked share") { api.server.events["mobile_actions"].orEmpty().any { it.optString("action_type_text") == "share_conclude" } }
        // single with the predicate also fails if the share was tracked more than once.
        assertEquals("swp_paper", api.server.events["mobile_actions"]!!.single { it.optString("action_type_text") == "share_conclude" }.getString("action_page_text"))
    }
}
