/*
 * Handles the photo activity result for the edit-profile dialog: an OK result starts an upload on
 * the dialog's view model, either of the returned content URI or of a captured photo.
 */
package com.selritec.ui.fragments

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class PhotoPickResultCallback(private val owner: Any, private val caseId: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (caseId) {
            0 -> {
                // The owner cast is unchecked, so case 0 needs an EditProfilePhotoDialog; other
                // caseId values do nothing.
                val dialog = owner as EditProfilePhotoDialog
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data?.data
                    if (data != null) {
                        val viewModel = dialog.photoViewModel
                        // Uploads run on the IO dispatcher in viewModelScope, so they are
                        // cancelled when the view model is cleared.
                        viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                            viewModel.uploadPhoto(data)
                        }
                        // Returning here keeps the captured-photo upload below from also running.
                        return
                    }
                    // No URI in the result: the photo was captured by the camera
                    val viewModel = dialog.photoViewModel
                    viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        viewModel.uploadCapturedPhoto()
                    }
                } else {
                    com.soldebex.pdf.controls.t2_2.o(6, "Photo activity result $result", null)
                }
            }
        }
    }
}
