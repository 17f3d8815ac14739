package com.selritec.ui.fragments

import apiserver.ApiServer
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.visibleTexts
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AnalyticsFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aNewReaderBadgesTheAnalyticsTabWhichShowsWhatWasRead() {
        api.server.users[0].premium = true
        api.server.reads += ApiServer.Read(2, api.server.works[1].id, Date())
        val main = api.startMain()
        api.waitFor("the new readers badge") { main.analyticsBadge.isVisible }
        main.navBar.selectedItemId = R.id.analytics
        api.waitFor("the read paper") { main.stackFragment!!.childFragmentManager.fragments.any { it is AnalyticsFragment && "Notes on the Analytical Engine" in visibleTexts(it.requireView()) } }
    }

    @Test
    fun aReaderWithoutPremiumSeesTheReadersCountOnTheAnalyticsTab() {
        api.server.reads += ApiServer.Read(2, api.server.works[1].id, Date())
        val main = api.startMain()
        main.navBar.selectedItemId = R.id.analytics
        val readers = main.resources.getQuantityString(R.plurals.N_readers, 1, 1)
        api.waitFor("the readers count") { main.stackFragment!!.childFragmentManager.fragments.any { it is AnalyticsFragment && readers in visibleTexts(it.requireView()) } }
    }
}
