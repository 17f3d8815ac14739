/*
 * Asks the view model for its camera file, passing true, and returns it.
 */
package com.selritec.viewModels

import java.io.File

class PhotoFileCoroutine(
    private val viewModel: ImageUploadViewModel
) {

    suspend fun run(): File? {
        return viewModel.getCameraFile(true)
    }
}
