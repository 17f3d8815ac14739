/*
 * Handles a click on the topic autocomplete list. It looks up the clicked suggestion by position.
 * For a SuggestModelItem it logs a follow action, passes the interest to the fragment's repository
 * and hides the fragment's topic views. After any click it clears the search box and hides the
 * soft keyboard.
 */
package com.selritec.ui.fragments

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import com.selritec.network.api.ResearchInterestFollowInfo
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.FeedItem
import com.selritec.ui.adapters.SuggestModelItem
import com.selritec.ui.adapters.TopicsAutocompleteAdapter
import tracking.trackAction

class TopicSearchClickListener(val adapter: TopicsAutocompleteAdapter, val fragment: SearchTopicsDialogFragment, val searchBox: AutoCompleteTextView) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Any other item type skips tracking and the follow step, but still clears the box and
        // closes the keyboard.
        val selectedItem: FeedItem = adapter.suggestions[position]
        if (selectedItem is SuggestModelItem) {
            // The same interest id goes into both the JSON payload and entityId, widened to Long.
            fragment.eventRecorder.trackAction(
                TrackingActionType.RI_FOLLOWED,
                TrackingActionTargetType.SEARCH_BAR,
                TrackingNavPage.ONBOARDING_SEARCH_TOPICS,
                ResearchInterestFollowInfo(selectedItem.riModel.id).toJsonObject(),
                entityId = selectedItem.riModel.id.toLong(),
                entityType = TrackingEntityType.REASEARCH_INTEREST
            )
            fragment.topicsViewModel.researchInterestRepository.toggleInterest(selectedItem.riModel, true)
            fragment.topicViews.forEach { view -> view.visibility = View.GONE }
        }
        // This runs after the branch, so the box is emptied whatever kind of item was clicked.
        searchBox.setText("")
        (fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            searchBox.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}
