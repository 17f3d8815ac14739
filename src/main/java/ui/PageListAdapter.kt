/*
 * Binds paged ReaderModel items to follower rows. onCreateViewHolder inflates item_follower and
 * hands each FollowersViewHolder the adapter's lifecycle owner, view model and other shared
 * helpers. onBindViewHolder fills the row's views, swaps its LiveData observer for one tied to the
 * new user id, sets click listeners carrying that id and feeds the model into the row's nested
 * pager adapter. Diffing of pages uses one ItemDiffCallback held in the companion.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import app.dispatch.CounterClickListener
import app.dispatch.FollowClickListener
import app.dispatch.FollowersViewHolder
import app.dispatch.VisibilityObserver
import app.academia.models.ReaderModel
import app.navigation.BackStackManager
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.ItemDiffCallback
import com.selritec.viewModels.FollowViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

class PageListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val imageService: BackStackManager,
    private val viewModel: FollowViewModel,
    private val eventRecorder: LoggingCallbacks,
    private val trackedLocation: TrackingNavPage
) : PagingDataAdapter<ReaderModel, BaseViewHolder>(DIFF_CALLBACK as DiffUtil.ItemCallback<ReaderModel>) {
  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // Holders come only from onCreateViewHolder, so each is a FollowersViewHolder.
    val folowersViewHolder = holder as FollowersViewHolder
    val model = getItem(position)
    // getItem is null for a placeholder; the row then keeps whatever it showed last.
    if (model != null) {
      val originPage = trackedLocation
      folowersViewHolder.nameView.text = model.displayName
      folowersViewHolder.avatarView.setImageUrl(model.mapUrl)
      val coverDrawable = folowersViewHolder.coverView
      val userPhoto = model.userPhoto
      if (userPhoto != null) {
        coverDrawable.setImageUrl(userPhoto)
      } else {
        coverDrawable.setImageResource(R.drawable.profile_no_cover)
      }
      val messageButton = folowersViewHolder.subtitleView
      messageButton.visibility = if (model.isEngaged) View.VISIBLE else View.GONE
      val followerCounterCallback = folowersViewHolder.pageCallback
      val dataObserver = folowersViewHolder.followersLiveData
      // A recycled holder still observes with the previous row's user id; removing that observer
      // first keeps only one active per holder.
      if (followerCounterCallback != null) {
        dataObserver.removeObserver(followerCounterCallback)
      }
      val userId = model.userId
      val observer = VisibilityObserver(userId, folowersViewHolder)
      folowersViewHolder.pageCallback = observer
      // Tied to the holder's lifecycle owner, so LiveData drops the observer when that owner is
      // destroyed.
      dataObserver.observe(folowersViewHolder.lifecycleOwner, observer)
      // the last argument selects which action the shared listener performs
      folowersViewHolder.nameView.setOnClickListener(CounterClickListener(folowersViewHolder, userId, 0))
      folowersViewHolder.coverView.setOnClickListener(CounterClickListener(folowersViewHolder, userId, 1))
      folowersViewHolder.followButton.setOnClickListener(CounterClickListener(folowersViewHolder, userId, 2))
      folowersViewHolder.unfollowButton.setOnClickListener(FollowClickListener(folowersViewHolder, userId, originPage, 0))
      folowersViewHolder.messageButton.setOnClickListener(FollowClickListener(folowersViewHolder, userId, originPage, 1))
      val pagerAdapter = folowersViewHolder.pagerAdapter
      pagerAdapter.primaryData = model
      val readerEvents = model.readerEvents
      // Only overwritten when present, so a recycled row keeps the previous model's events or
      // activities if this model has none.
      if (readerEvents != null) {
        pagerAdapter.secondaryData = readerEvents
      }
      val activities = model.readerActivities
      if (activities != null) {
        pagerAdapter.activities = activities
      }
      // Called once after all assignments so the pager redraws with the complete model.
      pagerAdapter.notifyDataSetChanged()
    }
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    // attachToRoot is false because the RecyclerView attaches the row itself; the parent still
    // supplies the layout params.
    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_follower, parent, false)
    val follower = FollowersViewHolder(itemView, lifecycleOwner, imageService, viewModel, eventRecorder)
    return follower
  }


  companion object {
    private val DIFF_CALLBACK = ItemDiffCallback(4)
  }
}
