package com.selritec.ui.fragments

import androidx.datastore.core.y_2

/**
 * Collects the annotation state flow of the [AnnotationDocumentFragment]'s
 * annotation view model, if both are present.
 */
class SuggestionFlowCollector(
  private val owner: AnnotationDocumentFragment
) {
  suspend fun observe() {
    // Returns at once if the view model or its flow is null.
    owner.annotationViewModel?.annotationStateFlow?.collect(y_2(owner, 7))
  }
}
