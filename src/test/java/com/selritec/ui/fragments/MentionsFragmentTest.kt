package com.selritec.ui.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selritec.ApiServerRule
import com.selritec.visibleTexts
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MentionsFragmentTest {
    @get:Rule val api = ApiServerRule()


    private fun openMentions(): MainActivity {
        val main = api.startMain()
        main.navBar.selectedItemId = R.id.mentions
        return main
    }

    private fun MainActivity.fragments(): List<Fragment> = stackFragment?.childFragmentManager?.fragments.orEmpty()

    @Test
    fun aPremiumUserSeesWhoCitesTheirWorkInTheMentionsTab() {
        api.server.users[0].premium = true
        val main = openMentions()
        api.waitFor("the citing paper") { main.fragments().any { it is MentionsFragment && "Morphogenesis in Plants" in visibleTexts(it.requireView()) } }
    }

    @Test
    fun anUnpaidUserGetsTheMentionsUpsellInTheTab() {
        val main = openMentions()
        api.waitFor("the upsell") { main.fragments().any { it is GenericUpsellDialog && it.isResumed } }
        api.waitFor("the mentions page of the routes") { main.fragments().any { it is GenericUpsellDialog && shadowOf(it.webView).lastLoadedUrl.orEmpty().endsWith("/premium_pages/mentions") } }
        assertTrue(main.fragments().none { it is MentionsFragment && it.recyclerView.isShown })
    }
}
