/*
 * Uploads the given bitmap through the view model and stores the result in the supplied LiveData.
 */
package com.selritec.viewModels

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

class ProcessBitmapCoroutine(
    private val liveData: MutableLiveData<Any?>,
    private val viewModel: ImageUploadViewModel,
    private val bitmap: Bitmap
) {

    suspend fun run() {
        // Sets value directly, so run must resume on the main thread.
        liveData.value = viewModel.uploadBitmap(bitmap)
    }
}
