package com.selritec.ui.adapters

import E0.Z_2
import E0.z0_2
import android.view.View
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
) : Z_2() {

	var items: List<ResearchInterestModel> = listOf()

	val clickListener =
		ItemObserverHolder(12, this, logger)

	override fun f(): Int {
		return items!!.size
	}

	override fun s(holder: z0_2, position: Int) {
		val itemHolder = holder as FollowedItemHolder
		// The position must index items; an out-of-range position throws
		// IndexOutOfBoundsException.
		val ri = items[position]
		// Move the follow-state observer over to the live data of the newly bound interest
		val previousLiveData = itemHolder.followedLiveData
		val followedObserver = itemHolder.followedObserver
		// Detaching first keeps a recycled holder from reacting to the interest it showed before.
		previousLiveData?.j(followedObserver)
		val followedLiveData = itemHolder.viewModel.followState(ri.id)
		itemHolder.followedLiveData = followedLiveData
		followedLiveData.e(itemHolder.lifecycleOwner, followedObserver)
		itemHolder.researchInterest = ri
		itemHolder.titleView.text = ri.name
		// The current value is read at once so the buttons match before any update arrives. A null
		// value counts as not followed.
		val followed = (itemHolder.followedLiveData?.d() as Boolean?) == true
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

	override fun u(parent: ViewGroup, viewType: Int): z0_2 {
		return FollowedItemHolder(
			parent,
			lifecycleOwner,
			clickListener,
			followedRIViewModel
		)
	}
}
