/*
 * Passes three Intents to r2_2.e and checks what comes back: push notification extras, a VIEW
 * intent whose URL carries query parameters, and an empty intent.
 */
package com.soldebex.pdf.controls

import android.content.Intent
import android.net.Uri
import com.selritec.network.api.TrackingEntityType
import deeplink.LibraryDeepLink
import deeplink.WorkDeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The deep link that an app link or a tapped push notification carries into the app. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkIntentTest {

    @Test
    fun pushExtrasLinkThePaperAndAnAppLinkOpensTheLibrary() {
        // The extras are put as strings; the test expects the ids back as Long values 42 and 7.
        val push = Intent().putExtra("work_id", "42").putExtra("notification_id", "7").putExtra("notification_method_variant", "push")
        val work = r2_2.e(push) as WorkDeepLink
        assertEquals(42L, work.workId)
        assertEquals(7L, work.notificationId)
        val tracked = work.toTrackingEvent()
        assertEquals(TrackingEntityType.WORK to 42L, tracked.entityType to tracked.entityId)

        val library = r2_2.e(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.org/library?utm_source=mail&require_sign_in=true")))
        assertTrue(library is LibraryDeepLink)
        // The utm_source and require_sign_in query parameters are expected as source "mail" and
        // requireSignIn true.
        assertEquals("mail", library!!.source)
        assertTrue(library.requireSignIn)
        // An Intent with no action, data or extras is expected to give null.
        assertNull(r2_2.e(Intent()))
    }
}
