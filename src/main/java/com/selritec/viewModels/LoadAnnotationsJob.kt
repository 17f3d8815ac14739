package com.selritec.viewModels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads existing annotations (if any) and publishes them as the annotation state. */
internal suspend fun AnnotationViewModel.loadAnnotations(annotationsPath: String) {
    // Parsing runs on the IO dispatcher, and a null document is still published as loaded.
    val document = withContext(Dispatchers.IO) { parseAnnotations(annotationsPath) }
    annotationState.value = AnnotationStateLoaded(document)
}

/** The load above as a launch block, for viewModelScope.launch(block = ...). */
internal fun LoadAnnotationsJob(viewModel: AnnotationViewModel, annotationsPath: String): suspend CoroutineScope.() -> Unit = {
    viewModel.loadAnnotations(annotationsPath)
}
