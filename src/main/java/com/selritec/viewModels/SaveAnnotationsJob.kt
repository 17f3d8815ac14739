package com.selritec.viewModels

import com.soldebex.fdf.FDFDoc
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Save annotations without blocking the caller. */
internal suspend fun saveAnnotations(
    fdfDoc: FDFDoc,
    annotationsPath: String
) {
    // Writing moves to the IO dispatcher, and any write exception still reaches the caller.
    withContext(Dispatchers.IO) { writeAnnotations(fdfDoc, annotationsPath) }
}

/** Saves the annotations in the view model's scope. */
fun launchSaveAnnotations(viewModel: AnnotationViewModel, fdfDoc: FDFDoc, annotationsPath: String) {
    viewModel.viewModelScope.launch { saveAnnotations(fdfDoc, annotationsPath) }
}
