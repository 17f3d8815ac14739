/*
 * Reloads the view model's scaled bitmap without copying any photo first.
 */
package com.selritec.viewModels

class RefreshCoroutine(
    private val viewModel: ImageUploadViewModel
) {
    suspend fun run() {
        viewModel.loadScaledBitmap()
    }
}
