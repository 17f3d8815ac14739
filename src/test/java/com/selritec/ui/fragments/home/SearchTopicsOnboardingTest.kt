package com.selritec.ui.fragments.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selritec.ApiServerRule
import com.selritec.allFragments
import com.selritec.ui.fragments.SearchTopicsDialogFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTopicsOnboardingTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theSearchVariantOpensTheTopicsOnboardingOnTheHomeTab() {
        // An install first launched at 1.54, which the server puts in the "search" variant.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("launch_info_prefs", 0).edit()
            .putBoolean("EverLaunched", true).putString("FirstLaunchedVersion", "1.54.21").commit()
        api.server.abBuckets["android_onboard_research_interests"] = "search"
        val main = api.startMain()
        api.waitFor("the topics onboarding") { allFragments(main).any { it is SearchTopicsDialogFragment && it.isResumed } }
    }
}
