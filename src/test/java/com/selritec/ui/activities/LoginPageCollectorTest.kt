package com.selritec.ui.activities

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.selritec.ApiServerRule
import com.selritec.R
import googlesignin.GoogleAccountChooser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginPageCollectorTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aNewGoogleAccountIsCreatedThroughGoogleSignInAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        splash.findViewById<View>(R.id.id_7c5)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signIn = shadowOf(splash).nextStartedActivityForResult
        assertEquals(4096, signIn.requestCode)
        assertEquals(signIn.intent, shadowOf(splash).nextStartedActivity)
        shadowOf(splash).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleAccountChooser.pick(splash, signIn.intent, "grace@example.org", "Grace Hopper"))

        api.waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertEquals("grace@example.org", api.server.users.single { it.password?.startsWith("google:") == true }.email)
        assertEquals("com.google", splash.getSharedPreferences("login_prefs", Context.MODE_PRIVATE).getString("AccountType", null))
    }
}
