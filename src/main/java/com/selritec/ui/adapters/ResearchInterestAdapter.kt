/*
 * Lists research interests with follow and unfollow buttons; every row is a FollowedItemHolder,
 * and all rows share one clickListener built with this adapter. On each bind, the holder's follow
 * observer moves to the LiveData that the holder's viewModel returns for the interest's id, and
 * the buttons are set from that LiveData's current value.
 */
package com.selritec.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.academia.models.ResearchInterestModel
import observers.ItemObserverHolder
import app.feed.ui.FollowedItemHolder
import com.selritec.viewModels.ResearchInterestViewModel
import com.selritec.managers.logging.LoggingCallbacks

class ResearchInterestAdapter(
	val lifecycleOwner: LifecycleOwner,
	val followedRIViewModel: ResearchInterestViewModel,
	logger: LoggingCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Replacing the list does not notify RecyclerView, so a notify call must follow.
	 */
	var items: List<ResearchInterestModel> = listOf()

	val clickListener =
		ItemObserverHolder(12, this, logger)

	override fun getItemCount(): Int {
		return items!!.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val itemHolder = holder as FollowedItemHolder
		val ri = items[position]
		// Move the follow-state observer over to the live data of the newly bound interest
		val previousLiveData = itemHolder.followedLiveData
		val followedObserver = itemHolder.followedObserver
		// Without this removal, a recycled row would still react to the follow state of the
		// interest it showed before.
		previousLiveData?.removeObserver(followedObserver)
		val followedLiveData = itemHolder.viewModel.getPagedResearchInterests(ri.id)
		itemHolder.followedLiveData = followedLiveData
		followedLiveData.observe(itemHolder.lifecycleOwner, followedObserver)
		itemHolder.researchInterest = ri
		itemHolder.titleView.text = ri.name
		// A null value counts as not followed; later changes reach the buttons through
		// followedObserver.
		val followed = (itemHolder.followedLiveData?.value as Boolean?) == true
		val unfollowButton = itemHolder.unfollowButton
		val followButton = itemHolder.followButton
		if (followed) {
			followButton.visibility = View.GONE
			unfollowButton.visibility = View.VISIBLE
		} else {
			followButton.visibility = View.VISIBLE
			unfollowButton.visibility = View.GONE
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return FollowedItemHolder(
			parent,
			lifecycleOwner,
			clickListener,
			followedRIViewModel
		)
	}
}
