/*
 * Shows a RecyclerView list in which position 0 is a tab header and each later position is a
 * mention from mentionsState, shifted by one. A tap on a header tab goes through
 * headerTabListener. If that tab's entry in tabStates has no mentions, it asks MentionsViewModel
 * to fetch them; otherwise setTabState pulls the view model's current state and rebinds.
 * mentionCallback is handed to each mention holder and reloads both mentionsState and metaCount
 * from the view model. Scrolling requests further pages while more data exists and nothing is
 * loading. mentionsById keeps the last seen copy of each mention by id, and binding prefers it
 * over the list entry.
 */
package com.selritec.ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.u_2
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import com.selritec.network.api.Mention
import com.selritec.viewModels.MentionData
import com.selritec.viewModels.MentionsViewModel
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.w2_2
import viewholders.FollowerClickListener
import viewholders.HideClickListener
import app.feed.ui.MentionClickListener
import viewholders.MentionDeleteClickListener
import app.feed.ui.MentionTabsViewHolder
import app.feed.ui.MentionViewHolder2
import app.feed.ui.MentioningWorkClickListener
import viewholders.OffsiteWorkClickListener
import viewholders.ViewHolderBase
import java.util.LinkedHashMap

class MentionsAdapter internal constructor(
    private val mentionsViewModel: MentionsViewModel,
    private val tabClickListener: (ActiveTab?) -> Unit,
    val mentionClickListener: ExploreTopicsAdapter
) : RecyclerView.Adapter<ViewHolderBase>() {

    /**
     * Snapshot of the view model's state for the active tab. Only setTabState and mentionCallback
     * replace it, and every position count and bind reads from it.
     */
    var mentionsState = MentionData()
    // mapping of mention id -> Mention to quickly access mentions by id
    private val mentionsById: LinkedHashMap<Long, Mention> = LinkedHashMap()
    /**
     * One entry per tab is created up front, so the lookup in headerTabListener always finds a
     * value for its non-null assertion.
     */
    val tabStates: LinkedHashMap<ActiveTab, MentionData> = linkedMapOf(
        ActiveTab.ALL to MentionData(),
        ActiveTab.ME to MentionData(),
        ActiveTab.NOT_ME to MentionData())
    /**
     * Header counts are read once here from the initial state and refreshed only by
     * mentionCallback, so setTabState alone leaves them unchanged.
     */
    var metaCount = mentionsState.meta?.counts
    var activeTab = ActiveTab.ALL

    /**
     * With 3 mentions there are 4 items; with an empty list only the header is shown.
     */
    override fun getItemCount(): Int  = mentionsState.mentions.size + 1 // +1 because of tab header view

    override fun getItemViewType(position: Int): Int {
        // Header tab view at position 0
        if (position == 0) return R.layout.item_mention_tab_header
        // Mention view at position > 0
        return R.layout.item_mention
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        // The view type is the layout id itself, so it can be inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val mentionViewHolder: ViewHolderBase = when (viewType) {
            // userProfile is asserted non-null, so the header can only be created once
            // mentionsState carries a profile.
            R.layout.item_mention_tab_header -> MentionTabsViewHolder(
                view,
                mentionsState.userProfile!!,
                headerTabListener
            )
            R.layout.item_mention -> MentionViewHolder2(view, mentionCallback)
            else -> throw RuntimeException("Unknown mention view holder type")
        }
        return mentionViewHolder
    }

    override fun onBindViewHolder(viewHolder: ViewHolderBase, position: Int) {
        // Header tab view
        if (viewHolder is MentionTabsViewHolder) {
            // One read of each property is kept in a local for the rest of the bind.
            val count = metaCount
            val tab = activeTab
            // Show the me and not me tabs only when they have mentions
            val meCount = count?.is_me
            // A null count and a count of 0 both hide the tab.
            viewHolder.meText.visibility = if (meCount != null && meCount != 0) View.VISIBLE else View.GONE
            val notMeCount = count?.not_me
            viewHolder.notMeText.visibility = if (notMeCount != null && notMeCount != 0) View.VISIBLE else View.GONE

            // Deselect all tabs
            viewHolder.tabViews.forEach { (_, view) ->
                view.isSelected = false
            }
            // Select the active tab
            (viewHolder.tabViews[tab])?.isSelected = true
            // Update mentions count text for currently active tab
            viewHolder.countText.text = count?.getCount(tab)?.let { mentionCount ->
                val quantity = mentionCount.toInt()
                val resources = viewHolder.itemView.context.resources
                val userProfile = viewHolder.userProfile
                val displayName = userProfile.displayName
                // With a blank or missing name the count text becomes empty. When the active tab
                // has no count, the whole let yields null.
                if (!displayName.isNullOrBlank()) {
                    // The plural form is chosen by quantity, which is also passed, together with
                    // the display name, as a format argument.
                    val quantityString =
                        resources.getQuantityString(2131820563, quantity, quantity, displayName)
                    w2_2.j(quantityString)
                } else {
                    t2_2.o(6, "User display name: '$displayName'", null)
                    val message = "Missing display name for user: ${userProfile.id}"
                    u_2.w(message, message)
                    ""
                }
            }
        }
        // Mention view
        else if (viewHolder is MentionViewHolder2) {
            // Mention itself (accounting for offset of 1 for the header tab)
            val mention = mentionsState.mentions[position - 1]
            // A mention without an id ends the bind before any view is set, so the holder keeps
            // whatever it showed before.
            val mentionId = mention.id
            if (mentionId == null) {
                u_2.w("Mention id is null", "Mention id is null")
                return
            }
            // Prefer the stored copy of the mention when there is one
            val mentionWithFollowing = mentionsById[mentionId] ?: mention
            viewHolder.mention = mentionWithFollowing

            val mentioningWork = mentionWithFollowing.mentioning_work_json
            viewHolder.titleView.text = mentioningWork?.title
            viewHolder.usernameView.text =
                mentioningWork?.ordered_authors?.joinToString(", ") { author -> author.display_name.orEmpty() }
            // A null highlight leaves highlightView with null text.
            val bodyText = mentionWithFollowing.highlight?.let {
                val affix = viewHolder.highlightView.context.getString(R.string.research_tab_title)
                SpannableStringBuilder(affix)
                    .apply {
                        // Runs of whitespace collapse to one space. The pattern then matches both
                        // the opening and the closing strong tag, so "a <strong>b</strong> c"
                        // splits into "a ", "b" and " c", and the odd-indexed part "b" is the one
                        // made bold.
                        Regex("\\s+").replace(it, " ")
                            .split(Regex("<.?strong>"))
                            .forEachIndexed { index, part ->
                                val start = length
                                append(part)
                                // Text between the strong tags is bold
                                if (index % 2 == 1) {
                                    // A zero-length part, such as two adjacent tags, gets no span.
                                    val end = length
                                    if (end > start) {
                                        setSpan(
                                            StyleSpan(Typeface.BOLD),
                                            start,
                                            end,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                }
                            }
                        // The same resource string frames the text on both sides.
                        append(affix)
                    }
            }
            viewHolder.highlightView.text = bodyText

            // Only an explicit false picks the mentioning-work listener; null and true both get
            // the offsite one.
            val workClickListener: View.OnClickListener = if (mentionWithFollowing.is_offsite == false) {
                MentioningWorkClickListener(mentioningWork, viewHolder)
            } else {
                OffsiteWorkClickListener(mentioningWork, viewHolder)
            }
            viewHolder.divider.setOnClickListener(workClickListener)
            viewHolder.titleView.setOnClickListener(workClickListener)

            val context: Context = viewHolder.context
            // A null is_public counts as not public.
            val showActions = mentionWithFollowing.is_public == true
            if (showActions) {
                viewHolder.actionView.visibility = View.VISIBLE
                viewHolder.countView.visibility = View.GONE
                viewHolder.followersView.visibility = View.VISIBLE
                viewHolder.followersView.text = context.getString(R.string.unfollow_followers)

                viewHolder.actionView.setOnClickListener(MentionClickListener(viewHolder))
            } else {
                // A hidden mention shows only the delete action.
                if (mentionWithFollowing.is_hidden == true) {
                    viewHolder.actionView.visibility = View.VISIBLE
                    viewHolder.followersView.visibility = View.GONE
                    viewHolder.countView.visibility = View.VISIBLE
                    viewHolder.countView.text = context.getString(R.string.delete_mentioning_work)
                    viewHolder.actionView.setOnClickListener(MentionDeleteClickListener(viewHolder))
                } else {
                    // A mention that is neither public nor hidden has no action view, and shows
                    // the follow and hide texts instead.
                    viewHolder.actionView.visibility = View.GONE
                    viewHolder.followersView.visibility = View.VISIBLE
                    viewHolder.countView.visibility = View.VISIBLE
                    viewHolder.followersView.text = context.getString(R.string.follow_followers)
                    viewHolder.countView.text = context.getString(R.string.hide_from_profile)
                }
            }
            // These two listeners are set in all three branches, including when their view is
            // gone.
            viewHolder.followersView.setOnClickListener(FollowerClickListener(viewHolder, mentionWithFollowing))
            viewHolder.countView.setOnClickListener(HideClickListener(viewHolder, mentionWithFollowing))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Paired with the removal below, so the listener lives only while the adapter is attached.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    /* HEADER VIEW LISTENER */
    private val headerTabListener: (ActiveTab?) -> Unit = { selectedTab ->
        if (selectedTab != null && selectedTab != activeTab) {
            // A null tab or a tap on the already active tab does nothing.
            val endTab = selectedTab
            activeTab = selectedTab

            // activeTab is already switched before the fetch, so the header shows the new
            // selection even while data is pending.
            if (tabStates[endTab]!!.mentions.isEmpty()) mentionsViewModel.fetchMentions(endTab)
            else setTabState(endTab)
        }
    }

    /* SCROLL LISTENER */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Runs on every scroll callback. The loading and hasMoreData values in the adapter's
            // last snapshot decide whether another page is requested.
            if (mentionsState.hasMoreData && !mentionsState.loading)
                mentionsViewModel.loadNextPageOfMentions()
        }
    }

    companion object {
    /**
     * A mention at list index 2 gives position 3. An id that is not found gives -1 + 1 = 0, the
     * header's position.
     */
    fun findMentionPosition(adapter: MentionsAdapter, mentionId: Long): Int {
            val mentions = adapter.mentionsState.mentions
            // Find the index of the mention
            val index = mentions.indexOfFirst { it.id == mentionId }
            // Accounting for tabs header view
            val offsetIndex = index + 1
            return offsetIndex
    }
}

    /* MENTION VIEW LISTENER */
    private val mentionCallback: (Int, List<Long>?) -> Unit = { _, _ ->
        mentionsState = mentionsViewModel.mentionsState
        metaCount = mentionsState.meta?.counts
        setTabState(activeTab)
    }

    /** Rebinds the list from [mentionsState], indexing its mentions by id. */
    fun updateUiState() {
        // The id assertion throws for a null id, although binding tolerates one. The map is never
        // cleared, so entries from earlier loads stay.
        mentionsState.mentions.forEach { mentionsById[it.id!!] = it }
        notifyDataSetChanged()
    }

    /**
     * currentTab is set before mentionsState is read. metaCount is not refreshed here.
     */
    private fun setTabState(tab: ActiveTab) {
        mentionsViewModel.currentTab = tab
        mentionsState = mentionsViewModel.mentionsState
        mentionsState.mentions.forEach { mentionsById[it.id!!] = it }
        notifyDataSetChanged()
    }

    /** The header's tabs: all mentions, those of the user, and the others. */
    enum class ActiveTab { ALL, ME, NOT_ME }
}
