/*
 * Copies the content at the given uri into the view model's working file, then loads a scaled
 * bitmap from it.
 */
package com.selritec.viewModels

import android.net.Uri
import com.soldebex.pdf.controls.t2_2

class CopyPhotoFromUriCoroutine(
    private val viewModel: ImageUploadViewModel,
    private val uri: Uri
) {
    suspend fun run() {
        try {
            viewModel.copyUriToWorkingFile(uri)
            // Runs only after the copy succeeds. If either step throws, the exception goes to
            // t2_2.f and the bitmap LiveData becomes null.
            viewModel.loadScaledBitmap()
        } catch (ex: Exception) {
            t2_2.f("problem copying photo", ex)
            viewModel.bitmapLiveData.value = null
        }
    }
}
