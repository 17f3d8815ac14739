/*
 * Checks that the drawer's settings button pushes DeviceEventsFragment onto the stack fragment's
 * child manager, and that its list holds five rows sized to their own content.
 */
package com.selritec.ui.fragments

import android.view.View
import com.selritec.ApiServerRule
import com.selritec.R
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceEventsFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theDrawerOpensTheMoreToolsList() {
        val main = api.startMain()
        main.findViewById<View>(R.id.settings_button)!!.performClick()
        // The last fragment in the stack's child manager is the page on top. The test waits until
        // that page has resumed, not just been added.
        api.waitFor("the tools") { (main.stackFragment!!.childFragmentManager.fragments.last() as? DeviceEventsFragment)?.isResumed == true }
        val list = main.stackFragment!!.childFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.list)!!
        assertEquals(5, list.adapter!!.itemCount)
        // A row is as high as its text and button, not as the whole list.
        assertTrue(list.getChildAt(0).height < list.height / 2)
    }
}
