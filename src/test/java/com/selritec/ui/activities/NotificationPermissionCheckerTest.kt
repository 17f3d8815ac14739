/*
 * Turns notifications off on the shadow NotificationManager before the main screen starts, then
 * waits until the screen requests the POST_NOTIFICATIONS permission and checks that it was the
 * only permission requested.
 */
package com.selritec.ui.activities

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.selritec.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionCheckerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theMainScreenAsksForNotificationsWhileTheyAreOff() {
        val notifications = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        // This must happen before startMain, because the check runs as the main screen starts.
        shadowOf(notifications).setNotificationsEnabled(false)
        val main = api.startMain()
        // The request is made asynchronously, so the test polls until Robolectric records one.
        api.waitFor("the permission request") { shadowOf(main).lastRequestedPermission != null }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }
}
