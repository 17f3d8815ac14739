package com.selritec.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theInfoPageOpensFromTheDrawerAndShowsTheVersion() {
        val main = api.startMain()
        fun top() = main.stackFragment!!.childFragmentManager.fragments.last()

        main.findViewById<View>(R.id.support_button)!!.performClick()
        api.waitFor("the info page") { top() is InfoFragment && top().isResumed }
        top().requireView().findViewById<View>(R.id.version)!!.performClick()
        api.waitFor("the version page") { top() is VersionInfoFragment && top().isResumed }
        // The manifest's version, the one that the drawer shows.
        assertEquals("Version 1.54.21 (54021)", (top().requireView() as TextView).text.toString())
    }
}
