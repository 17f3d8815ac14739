package com.selritec.ui.fragments

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    fun theEditProfileFormOpensFromTheOwnProfileMenuAndSavesAChange() {
        val main = api.startMain()
        // Her own profile's menu opens the form.
        main.profileImageView.performClick()
        api.waitFor("her profile") { (main.stackFragment!!.childFragmentManager.fragments.lastOrNull() as? UserProfileFragment)?.adapter?.profileItem != null }
        shadowOf(main).clickMenuItem(main.toolbar.menu.getItem(0).itemId)
        lateinit var list: RecyclerView
        api.waitFor("the form's fields") {
            val form = main.stackFragment!!.childFragmentManager.fragments.lastOrNull() as? ItemListFragment
            form?.view?.findViewById<RecyclerView>(2131362468)?.also { list = it }?.adapter?.itemCount?.let { it > 0 } == true
        }
        val firstName = list.getChildAt(0) as EditText
        assertEquals("Ada", firstName.text.toString())
        assertEquals("Lovelace", (list.getChildAt(2) as EditText).text.toString())

        // An empty last name is refused: the field gets the focus, and nothing is saved.
        val lastName = list.getChildAt(2) as EditText
        lastName.setText("")
        shadowOf(main).clickMenuItem(R.id.action_edit_profile_save)
        assertTrue(lastName.isFocused)
        lastName.setText("Lovelace")
        firstName.setText("Augusta")
        shadowOf(main).clickMenuItem(R.id.action_edit_profile_save)
        api.waitFor("the saved name") { api.server.users[0].first == "Augusta" }
    }
}
