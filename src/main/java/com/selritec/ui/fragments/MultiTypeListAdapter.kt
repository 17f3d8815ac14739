/*
 * Feeds a RecyclerView from one of several kinds of lists, chosen once by the constructor used.
 * Each constructor stores a mode number in viewType, a collaborator in owner and, for some modes,
 * a starting list in items. getItemCount, onCreateViewHolder and onBindViewHolder then branch on
 * that number and cast owner and items back to the types that mode expects. The collections mode
 * subscribes to a view model's LiveData, the suggestions mode is refilled through update, and the
 * works and research-interest modes show zero rows until items is assigned.
 */
package com.selritec.ui.fragments

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.academia.models.BulkDownloadCollectionMember
import app.academia.models.BulkDownloadCollectionModel
import app.academia.models.NamedIdentity
import app.academia.models.ResearchInterestModel
import app.academia.models.WorkModel
import app.dispatch.ClickDispatcher
import app.feed.ui.ClickableNameSpan
import app.feed.ui.DateCellViewHolder
import app.feed.ui.FollowButtonViewHolder
import app.feed.ui.LinkTextViewHolder
import app.feed.ui.WorkCell
import app.feed.ui.WorkCellViewHolder
import app.newsfeed.TextIconViewHolder
import app.ui.clicks.ActionClickListener
import com.selritec.R
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.dataSources.ExploreTopic
import com.selritec.network.api.SuggestResponse
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.ui.adapters.ExploreTopicsAdapter
import com.selritec.ui.cells.SimpleWorkCell.Layout
import com.selritec.viewModels.CollectionViewModel2
import com.selritec.ui.responders.WorkResponder
import androidx.recyclerview.widget.RecyclerView.Adapter as BaseListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

// viewType: 0 collection members, 1 collections, 2 suggestions, 3 explore topics, 4 followers, 5 works, other research interests
class MultiTypeListAdapter : BaseListAdapter<BaseViewHolder> {

    /**
     * Mode set by the constructor and never changed. Every override branches on it, and
     * onCreateViewHolder reads this value rather than its own viewType argument.
     */
    val viewType: Int
    /**
     * The real type of this collaborator depends on the mode: WorkResponder for 1,
     * SuggestionsPresenter for 2, ExploreTopicsAdapter for 3, and WorkCellViewHolder for 5 and the
     * rest. A mismatch shows up as a ClassCastException when rows are created or bound.
     */
    val owner: Any
    /**
     * Untyped backing list, cast per mode. Modes 1, 2 and 3 cast it as non-null, so it must hold a
     * list before the first count. Mode 5 and the fallback treat null as zero rows, and the
     * fallback also requires an ArrayList.
     */
    var items: Any? = null


    // collections
    constructor(owner: LifecycleOwner, viewModel: CollectionViewModel2, task: WorkResponder) {
        viewType = 1
        this.owner = task
        // Set empty here because getItemCount casts it as a non-null list for this mode and may be
        // called before any collection data arrives.
        this.items = emptyList<Any>()

        val callback = CallbackDispatcher(this, 15)
        // The wrapper and dispatcher are bound to this adapter, and LiveData stops delivering to
        // them once the given lifecycle owner is destroyed.
        viewModel.collections.observe(owner, ObserverWrapper(5, callback as (Any?) -> Unit))
    }

    // suggestions
    constructor(owner: SuggestionsPresenter) {
        this.viewType = 2
        this.owner = owner
        // Starting empty lets the suggestions count be read before update is first called.
        items = emptyList<Any>()
    }

    // explore topics
    constructor(topics: List<ExploreTopic>, owner: ExploreTopicsAdapter) {
        this.viewType = 3
        items = topics
        this.owner = owner
    }


    // works (5) or research interests (other values); items stay null until set
    constructor(workCells: WorkCellViewHolder, viewType: Int) {
        this.viewType = viewType
        this.owner = workCells
    }

    /**
     * Shows the suggestions of one query (viewType 2). The entity type picks the mapping:
     * universities for IntRangeParcelable, departments for TypeaheadNavEntity; any other type
     * throws once there is a result.
     */
    fun update(entity: NavPageItem, results: List<Any>) {
        // Replaces items with a fresh list. Each element must be a SuggestResponse, or the cast
        // throws.
        items = results.map {
            when (entity) {
                is IntRangeParcelable -> (it as SuggestResponse).toUniversityModel()
                is TypeaheadNavEntity -> (it as SuggestResponse).toDepartmentModel()
                else -> throw NoWhenBranchMatchedException()
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = when (viewType) {
        0 -> (items as List<BulkDownloadCollectionMember>).size
        1 -> (items as List<BulkDownloadCollectionModel>).size
        2 -> (items as List<*>).size
        3 -> (items as List<ExploreTopic>).size
        // For mode 5 a null list counts as zero rows. The fallback below does the same but casts
        // to ArrayList, so any other List type throws.
        5 -> (items as List<*>?)?.size ?: 0
        else -> (items as ArrayList<*>?)?.size ?: 0
    }

    /**
     * Returns a layout id for modes 2 and 4 and the default otherwise; onCreateViewHolder never
     * reads this value.
     */
    override fun getItemViewType(position: Int): Int = when (viewType) {
        2 -> R.layout.title_cell
        4 -> R.layout.item_profile
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (this.viewType) {
            2 -> {
                // suggestions
                val view = LayoutInflater.from(parent.context).inflate(R.layout.title_cell, parent, false)
                return TitleViewHolder(view)
            }
        }


        if (this.viewType == 1) {
            // collections
            val callbackHolder = this.owner as WorkResponder
            return DateCellViewHolder(parent, callbackHolder)
        }

        if (this.viewType == 3) {
            // explore topics
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.explore_topic_cell, parent, false)
            val adapter = this.owner as ExploreTopicsAdapter
            return TextIconViewHolder(itemView, adapter)
        }

        // Each works cell takes the owner's thumbnailWidth as its width, overriding the width from
        // the inflated layout.
        if (this.viewType == 5) {
            val workCellViewHolder = this.owner as WorkCellViewHolder
            val holder = LinkTextViewHolder(parent, workCellViewHolder.clickResponder)
            holder.itemView.layoutParams.width = workCellViewHolder.thumbnailWidth
            return holder
        }

        // Every mode not handled above, including 0 and 4, reaches here and needs a
        // WorkCellViewHolder owner to build a FollowButtonViewHolder.
        val workCellViewHolder = this.owner as WorkCellViewHolder
        return FollowButtonViewHolder(workCellViewHolder.collectionsList, workCellViewHolder.lifecycleOwner, workCellViewHolder.relatedViewModel, workCellViewHolder.clickResponder)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (this.viewType) {
            1 -> {
                val viewHolder = holder as DateCellViewHolder
                val paper = (items as List<BulkDownloadCollectionModel>).get(position)
                viewHolder.paper = paper
                viewHolder.primaryText.text = paper.title
                // paperCount fills the number in the formatted description, and createdAt is
                // formatted through the holder's dateFormat.
                viewHolder.secondaryText.text = viewHolder.context.getString(R.string.desc_num_papers_in_collection_formatted, paper.paperCount)
                viewHolder.dateText.text = viewHolder.context.getString(R.string.desc_collection_created_on_x_formatted, viewHolder.dateFormat.format(paper.createdAt))
            }
            2 -> {
                val viewHolder = holder as TitleViewHolder
                val navigable = (items as List<NamedIdentity>).get(position)
                viewHolder.textView.text = navigable.name
                // A new listener is attached on each bind, so the click carries the item now at
                // this position rather than one from an earlier recycle.
                viewHolder.itemView.setOnClickListener(ActionClickListener(ViewInitializer(1, owner as SuggestionsPresenter, navigable), 19))
            }
            3 -> {
                val viewHolder = holder as TextIconViewHolder
                val topic = (items as List<ExploreTopic>).get(position)
                viewHolder.titleView.setText(topic.titleResId)
                viewHolder.iconView.setImageResource(topic.iconResId)
                viewHolder.itemView.setOnClickListener(ClickDispatcher(11, viewHolder, topic))
            }
            5 -> {
                val viewHolder = holder as LinkTextViewHolder
                val works = items as List<WorkModel>?
                if (works == null || works.size <= position) {
                    return
                }
                val work = works.get(position)

                viewHolder.works = work
                viewHolder.workTextView.text = work.title

                val authorList = work.authors
                val authorNameText = viewHolder.authorNameText
                if (authorList == null) {
                    authorNameText.text = null
                } else {
                    // comma-separated author names, each one clickable
                    val builder = SpannableStringBuilder()
                    // Each name gets a leading space unless first and a trailing comma unless no
                    // named author follows. For three authors the pieces are ("", A, ","), (" ", B,
                    // ","), (" ", C, "").
                    for (authorIndex in authorList.indices) {
                        val author = authorList.get(authorIndex)
                        val authorName = author.displayName
                        if (authorName == null) {
                            continue
                        }

                        val span = ClickableNameSpan(author, viewHolder, 0)
                        val start = if (authorIndex == 0) "" else " "
                        // Looks ahead for any later named author, so nameless authors are ignored
                        // when deciding on the comma. For A, null, C the pieces are ("", A, ",")
                        // and (" ", C, ""). The leading space depends only on the index, so for
                        // null, B the text is " B".
                        val end = if ((authorIndex + 1 until authorList.size).none { authorList.get(it).displayName != null }) "" else ","
                        val text = start + authorName + end
                        // The only piece skipped is an empty one, which happens when the first
                        // author's name is empty and no named author follows.
                        if (text.length > 0) {
                            builder.append(text, span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }

                    // An empty author list yields an empty builder, which clears the text.
                    authorNameText.text = builder
                }

                val thumbnailUrl = work.authorThumbnailUrl
                if (thumbnailUrl != null) {
                    viewHolder.workImageView.setImageUrl(thumbnailUrl)
                } else {
                    viewHolder.workImageView.setImageResource(R.drawable.ic_default_work)
                }
            }
            else -> {
                val viewHolder = holder as FollowButtonViewHolder
                // The fallback mode expects an ArrayList; a null list leaves the holder as it was.
                val list = items as ArrayList<ResearchInterestModel>?
                if (list == null) {
                    return
                }
                val interest = list[position] as ResearchInterestModel
                viewHolder.apply {

                    // remove previous observer if it exists so that there isn't a duplicate
                    followState?.removeObserver(checkedListener)

                    // The old observer is removed before followState is replaced, because after
                    // that the holder no longer holds a reference to detach it. If followers is
                    // null, followState becomes null and nothing is observed.
                    followState = followers?.getPagedResearchInterests(interest.id)
                    followState?.observe(owner, checkedListener)
                    researchInterest = interest

                    followCheckBox.text = interest.name
                    // The box is unchecked when there is no follow state or it has no value yet.
                    followCheckBox.isChecked = followState?.value ?: false
                }
            }
        }
    }
}
