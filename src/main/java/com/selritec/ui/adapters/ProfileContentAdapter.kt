/*
 * Builds a user's profile screen as one flat list: header rows (the profile card, About text,
 * departments, research interests and the marker rows between them) followed by the author's
 * works. getItemAt reads three lists in order: headerItems, then trailingItems (always empty),
 * then workItems, which is typed Any but is cast to List wherever it is read. getItemViewType maps
 * each item's class to a layout id, and onCreateViewHolder uses that id as the view type to pick a
 * holder, so both when blocks must stay in agreement. Observing userLiveData in init passes
 * profile changes to a ProfileChangeCallback built with this adapter.
 */
package com.selritec.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.selritec.R
import app.academia.models.BiographyModel
import app.academia.models.DepartmentModel
import app.academia.models.IntValueBase
import app.academia.models.IntValueHolder
import app.academia.models.TextContent as PlainTextContent
import app.academia.models.PrimaryIdValue
import app.academia.models.ResearchInterestModel
import app.academia.models.SecondaryIdValue
import app.academia.models.Content as TextContent
import app.academia.models.UserProfileModel
import app.academia.models.WorkModel
import app.feed.ui.ActionClickListener
import app.feed.ui.BaseCellViewHolder
import app.feed.ui.CellConfig
import app.feed.ui.FollowedItemHolder
import holders.NullCellHolder
import app.feed.ui.SectionViewHolder
import app.feed.ui.WorkCellViewHolder
import app.viewholders.ActionHolder
import app.viewholders.EllipsizeTextHolder
import app.viewholders.TextViewHolder
import app.viewholders.UserCardHolder
import app.callbacks.MultiCallback
import app.core.dispatch.CallbackAdapter
import app.reflect4.MultiRoleHolder
import com.selritec.dataSources.ProfileChangeCallback
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.ui.responders.WorkCellViewState
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.ResearchInterestViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.viewModels.WorkCellListViewModel
import app.navigation.BackStackManager
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.u2_2
import kotlin.math.min

class ProfileContentAdapter(
	val lifecycleOwner: LifecycleOwner,
	val spanCount: Int,
	val userProfileViewModel: UserSessionViewModel,
	val followedRIViewModel: ResearchInterestViewModel,
	val workStateViewModel: LibraryViewModel,
	val paperMetadataViewModel: PaperMetadataViewModel,
	val worksByAuthorViewModel: WorkCellListViewModel,
	val workClickResponder: WorkCellNavigator,
	val logger: LoggingCallbacks,
	val tracker: BackStackManager,
	val fragment: UserProfileFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Passed to each work cell on every bind, so a change shows only in rows bound afterwards.
	 */
	var showActions: Boolean = false

	/**
	 * Work cells receive this only when they are created; profile cards read it again on every
	 * bind.
	 */
	var selectedPosition: Int? = null

	var profileItem: UserProfileModel? = null

	/**
	 * Starts as a single PlaceholderItem so the profile card row shows, bound with null, before
	 * any profile arrives.
	 */
	var headerItems: List<Any> = listOf(
		PlaceholderItem()
	)
	/**
	 * Must always hold a List, because getItemAt and getItemCount cast it and any other value
	 * throws ClassCastException.
	 */
	var workItems: Any = listOf<Any>()

	/**
	 * When true, buildProfileItems shows at most five research interests.
	 */
	var limitWorks = true

	/**
	 * Each of these three listeners is created once with this adapter and shared by all holders of
	 * one kind: footer by ActionHolder, interest by FollowedItemHolder, edit by UserCardHolder.
	 */
	val footerClickListener = MultiRoleHolder(this, null, null, null, null, 20)
	val interestClickListener =
		CallbackAdapter(this, 20)

	val editClickListener =
		MultiCallback(
			this,
			1
		)

	/**
	 * Always empty, yet getItemAt still places it between headers and works, so items added here
	 * would shift every work position.
	 */
	val trailingItems: List<Any> = listOf()

	/**
	 * The observation is tied to lifecycleOwner and stops when that owner is destroyed.
	 */
	init {
		userProfileViewModel.userLiveData.observe(
			lifecycleOwner,
			ObserverWrapper(1, ProfileChangeCallback(this, 7))
		)
	}

	/** Reloads the author's works from the first page (pull to refresh). */
	fun refresh() = worksByAuthorViewModel.pager.reload()

	/** Asks again for the page that failed: a failed page leaves the pager on the page before it. */
	fun retry() = worksByAuthorViewModel.pager.loadNextPage()

	/**
	 * Returns header rows without touching headerItems. Example: a bio, no departments and 7
	 * interests with limitWorks true gives profile, PrimaryIdValue(1), title, bio,
	 * PrimaryIdValue(1), title, 5 interests, SecondaryIdValue(2), for 12 items.
	 */
	fun buildProfileItems(profile: UserProfileModel?): List<Any> {

		profile ?: return listOf(
            PlaceholderItem()
        )

		val items = mutableListOf<Any>()

		items += profile
		// Closes the profile card section; each later section is closed by a marker in the same
		// way.
		items += PrimaryIdValue(1)

		val bio = profile.about
		// An empty bio counts as missing, so no About title appears without text.
		if (bio != null && bio.isNotEmpty()) {
			items += IntValueHolder(R.string.profile_about)
			items += BiographyModel(bio)
			items += PrimaryIdValue(1)
		}

		val depts = profile.departments
		if (depts != null && depts.isNotEmpty()) {
			items += IntValueHolder(R.string.profile_departments)
			// The cast only changes the static type; the departments are added unchanged.
			items.addAll(depts as List<Any>)
			items += PrimaryIdValue(1)
		}

		val rissList = profile.researchInterests
		if (rissList != null) {
			// Example: 8 interests with limitWorks true gives a limit of 5 and a closing
			// SecondaryIdValue(2); 3 interests give a limit of 3 and a closing PrimaryIdValue(2).
			val limit = if (limitWorks)
				min(rissList.size, 5)
			else
				rissList.size
			// An empty interest list adds neither a title nor a closing row.
			if (limit > 0) {

				items += IntValueHolder(R.string.profile_topics)
				items.addAll(rissList.take(limit) as List<Any>)

				items += if (limit < rissList.size) {

					SecondaryIdValue(2)
				} else {
					PrimaryIdValue(2)
				}
			}
		}

		return items
	}

	/**
	 * Example: with 12 header rows and no trailing rows, position 14 maps to workItems[2]. A
	 * position past the end returns null.
	 */
	fun getItemAt(index: Int): Any? {
		if (index < headerItems.size) {
			return headerItems[index]
		}

		val start = index - headerItems.size
		if (start < trailingItems.size) {
			return trailingItems[start]
		}

		val offset = start - trailingItems.size
		if (offset < (workItems as List<*>).size) {
			return (workItems as List<*>)[offset]
		}

		return null
	}

	override fun getItemCount(): Int {
		// Reassigning headerItems or workItems changes this count, so RecyclerView must be
		// notified afterwards.
		return headerItems.size + (workItems as List<*>).size + trailingItems.size
	}

	/**
	 * The layout id itself is the view type. PlaceholderItem and UserProfileModel share
	 * follow_cell_multi because both bind through UserCardHolder. Branch order decides the result
	 * for any item that matches more than one type.
	 */
	override fun getItemViewType(position: Int): Int {
		return when (val item = getItemAt(position)) {
			is PlaceholderItem -> R.layout.follow_cell_multi
			is TextContent -> R.layout.profile_section_title
			is IntValueBase -> R.layout.span_2_cell
			is UserProfileModel -> R.layout.follow_cell_multi
			is DepartmentModel -> R.layout.topic_cell
			is ResearchInterestModel -> R.layout.followed_item
			is WorkModel -> R.layout.work_cell_vert
			is BiographyModel -> R.layout.text_detail
			else -> {
				// An unknown item is passed to t2_2.o with a message and gets view type 0, which
				// matches no layout in onCreateViewHolder, so that method takes its fallback
				// branch.
				t2_2.o(
					6,
					"Invalid item type $item",
                    null
				)
				0
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {

			R.layout.text_detail -> EllipsizeTextHolder(parent)
			R.layout.topic_cell -> TextViewHolder(parent)
			R.layout.follow_cell_multi -> UserCardHolder(parent, lifecycleOwner, editClickListener)
			R.layout.followed_item -> FollowedItemHolder(
				parent,
				lifecycleOwner,
				interestClickListener,
				followedRIViewModel
			)
			R.layout.span_2_cell -> ActionHolder(parent, footerClickListener)
			R.layout.profile_section_title -> SectionViewHolder(parent)
			R.layout.work_cell_vert -> {

				val flags = CellConfig(
					false,
					true,
					true,
					false,
					true
				)

				// selectedPosition is read here at creation time, so a later change reaches only
				// cells created afterwards.
				WorkCellViewHolder(
					parent,
					lifecycleOwner,
					workClickResponder,
					workStateViewModel,
					paperMetadataViewModel,
					followedRIViewModel,
					selectedPosition,
					flags
				)
			}
			else -> {
				// The fallback for any unknown view type passes the message to u2_2.c and t2_2.o
				// and returns a NullCellHolder built with article_cell_vert instead of throwing.
				val message = "Invalid viewType $viewType"
				u2_2.c(message, Exception(message))
				val nullCell = NullCellHolder(parent, R.layout.article_cell_vert)
				t2_2.o(4, "creating null cell", Throwable())
				nullCell
			}
		}
	}

	/**
	 * Every holder is first cast to BaseCellViewHolder, then the item's class chooses the second
	 * cast. A null item past the end matches no branch and leaves the holder unchanged.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val cellHolder = holder as BaseCellViewHolder
		val item = getItemAt(position)
		when (item) {

			is PlaceholderItem -> {

				(cellHolder as UserCardHolder).apply {
					// The placeholder shows an empty profile card until a profile arrives.
					bind(null)
					selectedId = selectedPosition
					updateFollowState()
				}
			}

			is TextContent -> {

				val sectionHolder = cellHolder as SectionViewHolder
				val titleView = sectionHolder.titleView
				// A title is either literal text or a string resource id, resolved through the
				// holder's context.
				when (item) {
					is PlainTextContent -> titleView.text = item.text
					is IntValueHolder -> titleView.text = sectionHolder.context.getString(item.value)
				}
			}

			is IntValueBase -> {

				val actionHolder = cellHolder as ActionHolder

				actionHolder.boundItem = item
				// Only SecondaryIdValue rows show the divider, and buildProfileItems adds one only
				// after a cut-down interest list.
				actionHolder.rootDivider.visibility = if (item is SecondaryIdValue)
					View.VISIBLE else View.GONE
				// A new listener is set on every bind, replacing the one left from the row's
				// previous item.
				actionHolder.rootDivider.setOnClickListener(
					ActionClickListener(
						actionHolder, 3
					)
				)
			}

			is UserProfileModel -> {

				(cellHolder as UserCardHolder).apply {
					bind(item)
					selectedId = selectedPosition
					updateFollowState()
				}
			}

			is DepartmentModel -> {

				(cellHolder as TextViewHolder).apply {
					titleView?.text = item.summary()
				}
			}

			is ResearchInterestModel -> {

				val interestHolder = cellHolder as FollowedItemHolder
				// Move the follow-state observer over to the live data of the newly bound interest
				val previousLiveData = interestHolder.followedLiveData
				val followedObserver = interestHolder.followedObserver
				// Without this removal, a recycled holder would keep receiving follow changes for
				// the interest it showed before.
				previousLiveData?.removeObserver(followedObserver)
				val followedLiveData = interestHolder.viewModel.getPagedResearchInterests(item.id)
				interestHolder.followedLiveData = followedLiveData
				followedLiveData.observe(interestHolder.lifecycleOwner, followedObserver)
				interestHolder.researchInterest = item
				interestHolder.titleView.text = item.name

				val followerCountView = interestHolder.followerCountView
				val workCountView = interestHolder.workCountView
				// Each count is hidden when it is null and is converted with toInt for plural
				// selection.
				if (interestHolder.showCounts) {
					val itemView = interestHolder.itemView
					val workCount = item.documentCount
					if (workCount != null) {
						val count = workCount.toInt()
						workCountView.visibility = View.VISIBLE
						workCountView.text = itemView.resources.getQuantityString(2131820561, count, count)
					} else {
						workCountView.visibility = View.GONE
					}
					val followerCount = item.followerCount
					if (followerCount != null) {
						val count = followerCount.toInt()
						followerCountView.visibility = View.VISIBLE
						followerCountView.text = itemView.resources.getQuantityString(2131820557, count, count)
					} else {
						followerCountView.visibility = View.GONE
					}
				} else {
					workCountView.visibility = View.GONE
					followerCountView.visibility = View.GONE
				}

				// Reads the current value once so the buttons are right at once; later changes
				// arrive through followedObserver. A null value counts as not followed.
				val followed = (interestHolder.followedLiveData?.value as Boolean?) == true
				val unfollowButton = interestHolder.unfollowButton
				val followButton = interestHolder.followButton
				if (followed) {
					followButton.visibility = View.GONE
					unfollowButton.visibility = View.VISIBLE
				} else {
					followButton.visibility = View.VISIBLE
					unfollowButton.visibility = View.GONE
				}
				// The divider shows only when the next row is another interest, so the last
				// interest has none; a position past the end gives null and hides it.
				interestHolder.divider.visibility = if (getItemAt(position + 1) is ResearchInterestModel)
					View.VISIBLE
				else
					View.GONE
			}

			is WorkModel -> {
				(cellHolder as WorkCellViewHolder).apply {
					// ABSTRACT is the state used when workCells holds none for this workId.
					val cellState =
						worksByAuthorViewModel.workCells.get(item.workId, WorkCellViewState.ABSTRACT)
					bind(
						item,
						cellState,
						showActions
					)
				}
			}

			is BiographyModel -> {

				(cellHolder as EllipsizeTextHolder).apply {
					bodyText.text = item.text
				}
			}

			else -> {

			}
		}
	}
}
