/*
 * Suspending call that searches research interests for the constraint and wraps each hit in a
 * SuggestModelItem; a null result stays null.
 */
package com.selritec.ui.adapters

class LoadSuggestionsCoroutine(
    private val adapter: TopicsAutocompleteAdapter,
    private val constraintUpper: String
) {
    suspend operator fun invoke() = adapter.searchTopicsAutocompleteViewModel.searchResearchInterests(constraintUpper)
        ?.map { SuggestModelItem(it) }
}
