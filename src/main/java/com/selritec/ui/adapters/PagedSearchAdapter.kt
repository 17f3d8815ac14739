/*
 * Shows paged search results as profile rows: the paging library supplies the items, each is bound
 * to a ProfileViewHolder, and a tap on a row passes the bound profile's id to profileOpener. Every
 * holder gets the same followListener and the same resultsLiveData, both built from
 * followViewModel when the adapter is constructed.
 */
package com.selritec.ui.adapters

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.academia.models.ShortProfileModel
import app.feed.ui.ProfileViewHolder
import app.navigation.BackStackManager
import app.util.FeedbackOptionListener
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.SearchPageFragment
import com.selritec.viewModels.FollowViewModel
import android.view.ViewGroup
import navactions.NavAction

class PagedSearchAdapter(
	val fragment: SearchPageFragment,
	followViewModel: FollowViewModel,
	val navPage: TrackingNavPage,
	val logger: LoggingCallbacks,
	val eventTracker: BackStackManager
) : PagingDataAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

	/**
	 * Created once per adapter, so every holder made in onCreateViewHolder observes this same
	 * instance.
	 */
	val resultsLiveData = followViewModel.observePending()

	val followListener =
		FeedbackOptionListener(11, this, followViewModel)

	val profileOpener = NavAction(eventTracker, 1)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return ProfileViewHolder(
			parent,
			fragment,
			followListener,
			resultsLiveData
		).also { holder ->
			// A tap on the row opens the person's profile.
			holder.itemView.setOnClickListener { holder.profile?.let { profileOpener.onAction(it.id) } }
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val profileHolder = holder as ProfileViewHolder

		// getItem returns null for a placeholder whose page has not loaded yet, and the row then
		// keeps whatever it showed before; an item of any other type fails the cast.
		val fetchedItem = getItem(position) as ShortProfileModel? ?: return

		profileHolder.bind(fetchedItem)
	}

	companion object {
		/**
		 * Lives in the companion because the PagingDataAdapter constructor needs it before any
		 * instance field exists.
		 */
		val diffCallback = ItemDiffCallback(1)
	}
}
