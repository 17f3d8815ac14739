package app.feed.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import app.academia.models.ResearchInterestModel
import app.search.LiveDataObserver
import com.selritec.R
import com.selritec.ui.responders.SelectionListener
import com.selritec.viewModels.ResearchInterestViewModel

/** Provides a view holder for [ResearchInterestModel] items.  */
class FollowedItemHolder(parent: ViewGroup, owner: LifecycleOwner, clickResponder: SelectionListener, followedRIViewModel: ResearchInterestViewModel) : BaseCellViewHolder(parent, 2131558949) {
	val lifecycleOwner = owner
	val clickResponder = clickResponder
	val viewModel = followedRIViewModel
	val titleView: TextView = itemView.findViewById(R.id.primary_label)!!
	val followButton: View = itemView.findViewById(R.id.follow_button)!!
	val unfollowButton: View = itemView.findViewById(R.id.unfollow_button)!!
	val workCountView: TextView = itemView.findViewById(R.id.work_count)!!
	val followerCountView: TextView = itemView.findViewById(R.id.follower_count)!!
	/** The line under the row, shown only between consecutive interests. */
	val divider: View = itemView.findViewById(R.id.divider)!!
	/** Whether the row shows the interest's work and follower counts (those that are known). */
	var showCounts = true
	/** Shows the follow or the unfollow button, as the interest is followed (kind 4). */
	val buttonsObserver = LiveDataObserver(this, 4)
	/**
	 * Any value other than Boolean true, including null, leaves the row not activated. A follow
	 * state also flips the buttons.
	 */
	val followedObserver: Observer<Any?> = Observer { value ->
		itemView.isActivated = value == true
		if (value is Boolean) buttonsObserver.onChanged(value)
	}
	/**
	 * Clicks on either button are ignored while this is null.
	 */
	var researchInterest: ResearchInterestModel? = null
	var followedLiveData: LiveData<*>? = null

	init {
		// Follow uses kind 0 and reports true; unfollow uses kind 1 and reports false.
		followButton.setOnClickListener(ToggleClickListener(this, 0))
		unfollowButton.setOnClickListener(ToggleClickListener(this, 1))
	}
}
