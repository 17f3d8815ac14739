package com.selritec.ui.fragments

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavDestination
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theEditProfileFormShowsTheLoadedNameAndSavesAChange() {
        val main = api.startMain()
        // No screen of the app opens the form yet, so it is pushed onto the tab's stack directly.
        main.stackFragment!!.pushEntry(NavDestination(ItemListFragment::class, null, TrackingNavPage.PROFILE_EDIT))
        lateinit var list: RecyclerView
        api.waitFor("the form's fields") {
            val form = main.stackFragment!!.childFragmentManager.fragments.lastOrNull() as? ItemListFragment
            form?.view?.findViewById<RecyclerView>(2131362468)?.also { list = it }?.adapter?.itemCount?.let { it > 0 } == true
        }
        val firstName = list.getChildAt(0) as EditText
        assertEquals("Ada", firstName.text.toString())
        assertEquals("Lovelace", (list.getChildAt(2) as EditText).text.toString())

        firstName.setText("Augusta")
        shadowOf(main).clickMenuItem(R.id.action_edit_profile_save)
        api.waitFor("the saved name") { api.server.users[0].first == "Augusta" }
    }
}
