/*
 * Opens the user's own profile from the toolbar image, then taps the indicator on her card to
 * reach EditProfilePhotoDialog. It writes a small PNG to the cache and registers a handler for the
 * image get-content intent, so the dialog's chooser request has an activity to start.
 * receiveResult then returns the file's Uri as if it had been picked. The test ends when the
 * server's user has a photo after the upload button is tapped.
 */
package com.selritec.ui.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import java.io.File
import android.view.View
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditProfilePhotoDialogTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun thePhotoEditorOpensFromTheOwnProfileCard() {
        val main = api.startMain()
        main.profileImageView.performClick()
        lateinit var indicator: View
        // The indicator is captured inside the wait lambda, and takeIf waits until it is actually
        // visible.
        api.waitFor("her own card") {
            (main.stackFragment!!.childFragmentManager.fragments.last() as? UserProfileFragment)?.view
                ?.findViewById<View>(R.id.followed_indicator)?.takeIf { it.isShown }?.also { indicator = it } != null
        }
        indicator.performClick()
        lateinit var dialog: EditProfilePhotoDialog
        api.waitFor("the photo editor") {
            // Looks two levels deep under each top-level fragment, children and grandchildren,
            // because the dialog is hosted inside nested fragments.
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
                .filterIsInstance<EditProfilePhotoDialog>().firstOrNull()?.takeIf { it.isResumed }?.also { dialog = it } != null
        }
        assertTrue(dialog.requireView().findViewById<View>(R.id.choose_photo_button)!!.isShown)
        // a picture picked from the device is previewed, and the upload button sends it
        val picture = File(main.cacheDir, "picked.png")
        // A 64 by 48 red bitmap compressed to PNG gives the dialog a real image file to decode and
        // preview.
        picture.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // a gallery app on the device answers the request for a picture
        val gallery = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.gallery"; name = "Gallery" } }
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery)
        dialog.requireView().findViewById<View>(R.id.choose_photo_button)!!.performClick()
        api.waitFor("the picture chooser") { shadowOf(main).peekNextStartedActivityForResult() != null }
        // Answers the exact intent the dialog started, with RESULT_OK and the file's Uri as data.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        lateinit var upload: View
        // Waiting until this button is shown confirms the picked picture reached the preview step.
        api.waitFor("the upload button") { dialog.requireView().findViewById<View>(R.id.back_button)!!.takeIf { it.isShown }?.also { upload = it } != null }
        upload.performClick()
        api.waitFor("the photo at the server") { api.server.users[0].photo != null }
    }
}
