/*
 * Turns newsfeed entries into work-cell rows, each topped by an optional header line built from
 * the entry's verb and actor. submitItems replaces the whole list and stores the CellConfig that
 * onCreateViewHolder hands to every new holder, so submitItems must run before the first holder is
 * created. onBindViewHolder picks the header text and either the actor's picture or a fixed icon.
 * It then passes the work, its saved cell state, the verified flag and the related-works data to
 * the holder's bindData.
 */
package app.newsfeed

import com.selritec.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.u_2
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.models.NewsfeedEntryVerb
import com.selritec.ui.controls.LiveImageView
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.ui.responders.WorkCellViewState
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.RelatedWorksViewModel
import com.selritec.viewModels.ResearchInterestViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.viewModels.WorkCellStateViewModel
import com.soldebex.pdf.controls.w2_2
import app.academia.models.NewsfeedItem
import app.academia.models.VerbLookup
import app.feed.ui.CellConfig
import app.feed.ui.WorkCellViewHolder

class NewsfeedAdapter(val lifecycleOwner: LifecycleOwner,
                      val workCellClickResponder: WorkCellNavigator,
                      val workStateViewModel: LibraryViewModel,
                      val interactionViewModel: PaperMetadataViewModel,
                      val followedRIViewModel: ResearchInterestViewModel,
                      val newsfeedViewModel: WorkCellStateViewModel,
                      val userProfileViewModel: UserSessionViewModel,
                      val pageViewModel: RelatedWorksViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = mutableListOf<NewsfeedItem>()
    /**
     * Set only by submitItems; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cellConfig: CellConfig

    fun submitItems(newItems: List<NewsfeedItem>?, cellConfig: CellConfig) {
        // A null newItems gives an empty list. Entries with a null verb are kept, while an entry
        // whose verb VerbLookup cannot find is dropped here, so binding never sees it.
        items = newItems?.filter { it.verb == null || VerbLookup.findByVerb(it.verb) != null }?.toMutableList() ?: mutableListOf()
        this.cellConfig = cellConfig
        // The whole list is swapped at once with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast assumes the session store is a SessionStoreImpl; any other implementation
        // throws ClassCastException.
        val userId = (userProfileViewModel.sessionStore as SessionStoreImpl).getUserId()
        return WorkCellViewHolder(parent, lifecycleOwner, workCellClickResponder,
            workStateViewModel, interactionViewModel, followedRIViewModel, userId, cellConfig)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds WorkCellViewHolder.
        val cell = holder as WorkCellViewHolder
        val item = items[position]
        val work = item.work
        if (work != null) {
            cell.itemView.visibility = View.VISIBLE
            val context: Context = cell.context
            // The cell state is looked up by item id, with ABSTRACT passed as the fallback value.
            val cellState = newsfeedViewModel.workStates.get(item.id, WorkCellViewState.ABSTRACT)
            val isVerifiedUser = userProfileViewModel.isVerifiedUser()
            val relatedWorks = pageViewModel.getRelatedWorksLiveData(work.workId)
            // paperId takes the newsfeed item's id, not work.workId.
            cell.paperId = item.id

            // Actor verbs read as "<actor> did X" when the actor has an encoded display name, and
            // otherwise use a generic string. ENDORSE and SHARE have no generic fallback, so a
            // missing actor gives null and hides the header.
            val actionDescription: String? = when (VerbLookup.findByVerb(item.verb)) {
                NewsfeedEntryVerb.FOLLOW -> item.actor?.getEncodedDisplayName()?.let { encodedName -> context.getString(R.string.newsfeed_start_following_format, encodedName) } ?: context.getString(R.string.newsfeed_start_following)
                NewsfeedEntryVerb.L -> item.actor?.getEncodedDisplayName()?.let { encodedName -> context.getString(R.string.newsfeed_like_format, encodedName) } ?: context.getString(R.string.newsfeed_like)
                NewsfeedEntryVerb.ENDORSE -> item.actor?.getEncodedDisplayName()?.let { encodedName ->
                    val coauthorTitle = item.prepositionalTitle
                    // With a prepositional title, the endorse text fills both the actor name and
                    // that title; without one, only the actor name is filled.
                    if (coauthorTitle != null)
                        context.getString(R.string.newsfeed_endorse_coauthor_format, encodedName, coauthorTitle)
                    else
                        context.getString(R.string.newsfeed_endorse_format, encodedName)
                }
                NewsfeedEntryVerb.CHART -> context.getString(R.string.newsfeed_being_read)
                // the first research interest the user follows decides the topic name
                NewsfeedEntryVerb.RESEARCH_INTEREST -> work.researchInterests?.firstOrNull { researchInterest ->
                    val followedViewModel = cell.relatedViewModel
                    // An interest counts as followed when its id is a key of the repository's
                    // current map. If the holder has no relatedViewModel, nothing matches and the
                    // generic topics string is used.
                    followedViewModel != null && (followedViewModel.researchInterestRepository.stateFlow.value as Map<*, *>).containsKey(researchInterest.id)
                }?.name?.let { context.getString(R.string.newsfeed_related_to, it) } ?: context.getString(R.string.newsfeed_come_from_topics)
                NewsfeedEntryVerb.BE_CO_AUTHOR -> item.actor?.getEncodedDisplayName()?.let { encodedName -> context.getString(R.string.newsfeed_be_co_author_format, encodedName) } ?: context.getString(R.string.newsfeed_be_co_author)
                NewsfeedEntryVerb.RECOMMENDED -> context.getString(R.string.newsfeed_recommended_for_you)
                NewsfeedEntryVerb.TRENDING -> context.getString(R.string.newsfeed_trending)
                NewsfeedEntryVerb.SHARE -> item.actor?.getEncodedDisplayName()?.let { encodedName -> context.getString(R.string.newsfeed_be_share_format, encodedName) }
                else -> null
            }

            // A null description hides the whole header container and leaves only the work cell.
            if (actionDescription == null) {
                cell.container.visibility = View.GONE
            } else {
                cell.container.visibility = View.VISIBLE
                cell.labelView?.text = w2_2.j(actionDescription)
                // Only FOLLOW, L and ENDORSE can show the actor's picture; for any other verb user
                // is null, so no picture URL exists.
                val user = if (VerbLookup.findByVerb(item.verb) in listOf(NewsfeedEntryVerb.FOLLOW, NewsfeedEntryVerb.L, NewsfeedEntryVerb.ENDORSE)) item.actor else null
                val coverImageUrl = user?.pictureUrl
                // SHARE falls to the else branch here, and since it also has no user, a shared
                // entry shows neither a picture nor an icon.
                val iconResId = when (VerbLookup.findByVerb(item.verb)) {
                    NewsfeedEntryVerb.FOLLOW, NewsfeedEntryVerb.L, NewsfeedEntryVerb.ENDORSE, NewsfeedEntryVerb.CHART -> 2131231924
                    NewsfeedEntryVerb.RESEARCH_INTEREST -> 2131231905
                    NewsfeedEntryVerb.BE_CO_AUTHOR -> 2131230867
                    NewsfeedEntryVerb.RECOMMENDED, NewsfeedEntryVerb.TRENDING -> 2131230946
                    else -> null
                }

                // Both views are asserted non-null, so a holder layout without them throws
                // NullPointerException here.
                val headerIconView = cell.iconView!!
                val coverImageView: LiveImageView = cell.coverImage!!
                // The picture takes priority over the icon. For example, a FOLLOW whose actor has
                // a pictureUrl shows the picture and hides the icon; without a pictureUrl it shows
                // the FOLLOW icon instead.
                when {
                    coverImageUrl != null -> {
                        coverImageView.setImageUrl(coverImageUrl)
                        headerIconView.visibility = View.GONE
                        coverImageView.visibility = View.VISIBLE
                    }
                    iconResId != null -> {
                        headerIconView.setImageResource(iconResId)
                        headerIconView.visibility = View.VISIBLE
                        coverImageView.visibility = View.GONE
                    }
                    else -> {
                        headerIconView.visibility = View.GONE
                        coverImageView.visibility = View.GONE
                    }
                }
            }
            // Runs for every item that has a work, whether or not a header was shown.
            cell.bindData(work, cellState, isVerifiedUser, relatedWorks)
        } else {
            // Items without a work are logged and their holder is hidden, so no earlier row's content shows.
            cell.itemView.visibility = View.GONE
            val message = "null work in newsfeed item $item"
            u_2.w(message, message)
        }
    }
}
