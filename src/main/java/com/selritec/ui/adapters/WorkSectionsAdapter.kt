/*
 * Lays out an author's works and related works as one list, with header, section and load-more
 * rows at computed positions. recalculatePositions turns list sizes and counts into those
 * positions; getItemViewType, getItemId and onBindViewHolder compare each position against them,
 * and every other position is a work row read through getWorkItem. getItemCount returns only the
 * stored totalCount, so recalculatePositions must run after any change to workItems, relatedWorks,
 * initialCount or visibleLimit.
 */
package com.selritec.ui.adapters

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.selritec.R
import com.selritec.ui.fragments.WorkCardClickAdapter as g_2
import app.academia.models.UserProfileModel
import app.academia.models.WorkModel
import app.feed.ui.WorkCell
import authorcells.AuthorCellHolder
import authorcells.LoadMoreHolder
import authorcells.SectionHeaderHolder
import app.dispatch.CounterClickListener
import com.selritec.ui.responders.CountListener as DispatchingCallback
import app.ad.TaskHolder
import app.helpers.MultiTypeHolder
import com.selritec.ui.cells.SimpleWorkCell
import com.selritec.ui.fragments.SwpDrawerFragment
import com.selritec.viewModels.PaperMetadataViewModel

class WorkSectionsAdapter(
	val fragmentProvider: g_2,
	val presenterProvider: MultiTypeHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	init {
		// Must be set before the adapter is attached; getItemId supplies the ids.
		setHasStableIds(true)
	}

	var headerItem: UserProfileModel? = null
	var workItems: List<WorkModel> = listOf()
	/**
	 * Starts as the same empty list as workItems; each can then be reassigned on its own.
	 */
	var relatedWorks: List<WorkModel> = workItems

	var headerPosition: Int = 0
	var initialCount: Int = 0
	var visibleLimit: Int = 0
	var totalCount: Int = 0
	var emptyPosition: Int = Int.MAX_VALUE
	var firstSectionPosition: Int = Int.MAX_VALUE
	var secondSectionPosition: Int = Int.MAX_VALUE
	var thirdSectionPosition: Int = Int.MAX_VALUE

	/**
	 * Positions after firstSectionPosition index relatedWorks, skipping the section row and the
	 * row after it; earlier positions index workItems, skipping row 0. Example: with
	 * firstSectionPosition 5, position 7 gives relatedWorks[0]. An index outside the list throws.
	 */
	fun getWorkItem(position: Int): WorkModel? {
		return if (position > firstSectionPosition)
			relatedWorks[position - firstSectionPosition - 2]
		else
			workItems[position - 1]
	}

	// Positions that don't apply are set to Int.MAX_VALUE so they never match
	fun recalculatePositions() {
		// Example: 5 works, 4 related works, initialCount 3 and visibleLimit 2 give emptyPosition
		// 0, works at 1 to 3, secondSectionPosition 4, firstSectionPosition 5, headerPosition 6,
		// related works at 7 and 8, thirdSectionPosition 9 and totalCount 10.
		val hasWorks = workItems.isNotEmpty()
		val hasRelated = relatedWorks.isNotEmpty()
		var pos = if (hasWorks) 1 else 0
		emptyPosition = if (hasWorks) 0 else Int.MAX_VALUE
		pos += initialCount
		// pos++ stores the current position and then advances it, so each row that is present
		// takes exactly one slot.
		secondSectionPosition = if (workItems.size > initialCount) pos++ else Int.MAX_VALUE
		firstSectionPosition = if (hasRelated) pos++ else Int.MAX_VALUE
		// headerPosition always gets a slot, even when there are no works and no related works.
		headerPosition = pos++
		pos += visibleLimit
		thirdSectionPosition = if (relatedWorks.size > visibleLimit) pos++ else Int.MAX_VALUE
		totalCount = pos
	}

	override fun getItemCount(): Int {
		return totalCount
	}

	/**
	 * Fixed rows get distinct negative ids; 0 is used only if getWorkItem yields null.
	 */
	override fun getItemId(position: Int): Long {
		return when (position) {
			emptyPosition -> -1
			firstSectionPosition -> -2
			secondSectionPosition -> -3
			thirdSectionPosition -> -4
			headerPosition -> -5
			else -> getWorkItem(position)?.workId ?: 0L
		}
	}

	override fun getItemViewType(position: Int): Int {
		return when (position) {
			// Both positions use the section header layout, and onBindViewHolder tells them apart
			// by position.
			emptyPosition, firstSectionPosition -> R.layout.section_header
			secondSectionPosition, thirdSectionPosition -> R.layout.load_more
			headerPosition -> R.layout.user_cell_sr
			else -> R.layout.work_cell_horiz
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			R.layout.work_cell_horiz -> {
				val provider = fragmentProvider
				val layout = SimpleWorkCell.Layout.RELATED_WORK

				// The casts throw unless fragmentProvider.c is a SwpDrawerFragment whose
				// contentViewModel is a PaperMetadataViewModel.
				val swpDrawerFragment = provider.c as SwpDrawerFragment
				val contentViewModel =
					swpDrawerFragment.contentViewModel as PaperMetadataViewModel
				// viewLifecycleOwner throws when the fragment has no view, so work cells can be
				// created only while it has one.
				val lifecycleOwner = swpDrawerFragment.viewLifecycleOwner

				WorkCell(
					parent,
					layout,
					contentViewModel,
					provider.d as DispatchingCallback,
					lifecycleOwner
				)
			}
			R.layout.section_header -> {
				val view: View = layoutInflater.inflate(viewType, parent, false)
				SectionHeaderHolder(view)
			}
			R.layout.user_cell_sr -> {
				val view: View = layoutInflater.inflate(viewType, parent, false)
				val taskHolder =
					presenterProvider.payload as TaskHolder
				AuthorCellHolder(view, taskHolder)
			}
			R.layout.load_more -> {
				val view: View = layoutInflater.inflate(viewType, parent, false)
				LoadMoreHolder(view)
			}
			else -> throw RuntimeException()
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is SectionHeaderHolder) {
			val text = if (position == emptyPosition)
				R.string.author_empty
			else
				R.string.author_papers_since
			holder.titleView.setText(text)
		} else if (holder is WorkCell) {
			val workCell = getWorkItem(position)
			holder.bind(workCell)
			// The bound work is stored as the view's tag, replacing any earlier one.
			holder.itemView.tag = workCell
		} else if (holder is AuthorCellHolder) {
			val profileModel = headerItem
			// With no headerItem, the holder keeps what it showed before.
			if (profileModel != null) {
				holder.avatarView.setImageUrl(profileModel.pictureUrl)
				holder.nameView.setText(profileModel.displayName)
				val primaryDepartment = profileModel.primaryDepartment
				val primaryDeptSummary = primaryDepartment?.summary()
				holder.departmentView.setText(primaryDeptSummary)

				holder.userId = profileModel.id
				// Missing stats count as not following.
				val follows = profileModel.stats?.currentFollowsTarget ?: false
				val unfollowButton = holder.unfollowButton
				val followButton = holder.followButton
				if (follows) {
					followButton.visibility = View.GONE
					unfollowButton.visibility = View.VISIBLE
				} else {
					followButton.visibility = View.VISIBLE
					unfollowButton.visibility = View.GONE
				}
			}
		} else if (holder is LoadMoreHolder) {
			// A new listener carrying this row's position is set on every bind, so a click reports
			// the position from the latest bind.
			val view = CounterClickListener(position, this)
			holder.loadMoreButton.setOnClickListener(view)
		}
	}
}
