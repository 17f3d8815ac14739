package com.selritec.ui.fragments

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The result of the photo chooser that [EditProfilePhotoDialog] launches (kind 0, the only one): a
 * picked image comes back as a uri, a camera shot in the camera file. Either is copied to the
 * working file off the main thread and loaded as the preview bitmap; a cancelled choice changes
 * nothing.
 */
class PhotoResultCallback(private val dialog: EditProfilePhotoDialog, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data
        val viewModel = dialog.photoViewModel
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            if (uri != null) viewModel.copyUriToWorkingFile(uri) else viewModel.copyCameraToWorkingFile()
            viewModel.loadScaledBitmap()
        }
    }
}
