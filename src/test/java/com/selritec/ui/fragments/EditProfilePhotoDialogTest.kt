package com.selritec.ui.fragments

import android.os.Looper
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
        api.waitFor("her own card") {
            (main.stackFragment!!.childFragmentManager.fragments.last() as? UserProfileFragment)?.view
                ?.findViewById<View>(R.id.followed_indicator)?.takeIf { it.isShown }?.also { indicator = it } != null
        }
        indicator.performClick()
        lateinit var dialog: EditProfilePhotoDialog
        api.waitFor("the photo editor") {
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
                .filterIsInstance<EditProfilePhotoDialog>().firstOrNull()?.takeIf { it.isResumed }?.also { dialog = it } != null
        }
        assertTrue(dialog.requireView().findViewById<View>(R.id.choose_photo_button)!!.isShown)
    }
}
