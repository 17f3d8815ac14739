package com.selritec.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import com.selritec.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateAccountFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun anUnknownEmailCreatesItsAccountFromTheStart() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        splash.findViewById<EditText>(R.id.emailAddressTextField)!!.setText("grace@example.org")
        splash.findViewById<View>(R.id.emailCheckButton)!!.performClick()
        api.waitFor("the sign-up page") { splash.supportFragmentManager.findFragmentById(R.id.splash_fragment_container) is CreateAccountFragment }
        mapOf(R.id.first_name_edit to "Grace", R.id.middle_name_edit to "B", R.id.last_name_edit to "Hopper", R.id.password_edit to "cobol59")
            .forEach { (id, text) -> splash.findViewById<EditText>(id)!!.setText(text) }
        splash.findViewById<View>(R.id.create_account)!!.performClick()

        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        val grace = api.server.users.single { it.email == "grace@example.org" }
        assertEquals(listOf("Grace", "B", "Hopper", "cobol59"), listOf(grace.first, grace.middle, grace.last, grace.password))
    }
}
