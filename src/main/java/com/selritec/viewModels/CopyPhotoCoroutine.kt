/*
 * Copies the camera file into the working file, then loads a scaled bitmap. If either step throws,
 * the exception goes to t2_2.f and the bitmap LiveData is set to null.
 */
package com.selritec.viewModels

import com.soldebex.pdf.controls.t2_2

class CopyPhotoCoroutine(
    private val viewModel: ImageUploadViewModel
) {

    suspend fun run() {
        try {
            viewModel.copyCameraToWorkingFile()
            viewModel.loadScaledBitmap()
        } catch (ex: Exception) {
            t2_2.f("problem copying photo", ex)
            viewModel.bitmapLiveData.value = null
        }
    }
}
