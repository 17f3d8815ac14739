/*
 * A profile card cell holder that finds its views once and registers TabClickListener codes 0 to 4
 * on the follow button, unfollow button, both count rows and followed indicator. bind stores the
 * user, fills or hides each text, and collapses any group whose children are all hidden. It then
 * loads the avatar and calls updateFollowState last. updateFollowState chooses between the
 * followed indicator and the follow buttons from user and selectedId, so callers who change
 * selectedId later must call it again. TabClickListener reads user, lifecycleOwner and
 * clickResponder straight from this holder.
 */
package app.viewholders

import com.selritec.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.academia.models.UserProfileModel
import app.callbacks.MultiCallback
import app.feed.ui.BaseCellViewHolder
import app.util.TraceManager
import com.selritec.ui.controls.LiveImageView

class UserCardHolder(
    parent: ViewGroup,
    val lifecycleOwner: LifecycleOwner,
    val clickResponder: MultiCallback,
) : BaseCellViewHolder(
    parent,
    R.layout.cell_user_card
) {

    val avatar: LiveImageView = itemView.findViewById(R.id.avatar)!!
    val followedIndicator: View = itemView.findViewById(R.id.followed_indicator)!!

    val nameView: TextView = itemView.findViewById(R.id.name)!!
    val headlineView: TextView = itemView.findViewById(R.id.headline)!!

    val statsGroup: ViewGroup = itemView.findViewById(R.id.stats_group)!!
    val metricOneView: TextView = itemView.findViewById(R.id.metricOne)!!
    val metricTwoView: TextView = itemView.findViewById(R.id.metricTwo)!!
    val metricThreeView: TextView = itemView.findViewById(R.id.metricThree)!!

    val countsGroup: ViewGroup = itemView.findViewById(R.id.counts_group)!!
    val followersCountView: TextView = itemView.findViewById(R.id.followers_count)!!
    val followingCountView: TextView = itemView.findViewById(R.id.following_count)!!

    val mutualsRow: View = itemView.findViewById(R.id.mutuals_row)!!
    val mutualsCount: TextView = itemView.findViewById(R.id.mutuals_count)!!
    val mutualsLabel: TextView = itemView.findViewById(R.id.mutuals_label)!!

    val sharedRow: View = itemView.findViewById(R.id.shared_row)!!
    val sharedCount: TextView = itemView.findViewById(R.id.shared_count)!!
    val sharedLabel: TextView = itemView.findViewById(R.id.shared_label)!!

    val followContainer: ViewGroup = itemView.findViewById(R.id.followStateContainer)!!
    val followButton: View = itemView.findViewById(R.id.follow_button)!!
    val unfollowButton: View = itemView.findViewById(R.id.unfollow_button)!!
    /**
     * This is built from the holder's context, and bind uses it for every number the card shows.
     */
    val numberFormatter = TraceManager(context)

    var user: UserProfileModel? = null
    /**
     * When this equals the bound user's id, the card shows the followed indicator instead of the
     * follow buttons.
     */
    var selectedId: Int? = null

    init {
        // Every view gets its own listener instance, told apart only by the action number.
        followButton.setOnClickListener(TabClickListener(this, 0))
        unfollowButton.setOnClickListener(TabClickListener(this, 1))
        mutualsRow.setOnClickListener(TabClickListener(this, 2))
        sharedRow.setOnClickListener(TabClickListener(this, 3))
        followedIndicator.setOnClickListener(TabClickListener(this, 4))
    }

    fun bind(user: UserProfileModel?) {
        this.user = user
        // Null or blank strings hide the view, so bind(null) hides every text field.
        setTextOrHide(nameView, user?.displayName)
        setTextOrHide(headlineView, user?.primaryDepartment?.summary())

        setTextOrHide(metricOneView, user?.email)
        setTextOrHide(metricTwoView, user?.phone)
        setTextOrHide(metricThreeView, user?.address)

        // This must run after the three setTextOrHide calls, because it reads the visibility they
        // just set.
        val anyVisibleMetric =
            metricOneView.visibility == View.VISIBLE ||
            metricTwoView.visibility == View.VISIBLE ||
            metricThreeView.visibility == View.VISIBLE
        statsGroup.visibility = if (anyVisibleMetric) View.VISIBLE else View.GONE

        // Missing stats count as zero. For example, 3 documents and 2 non-documents give 5, shown
        // with the works plural.
        val papers = user?.stats?.documentsCount ?: 0
        val co = user?.stats?.nonDocumentsCount ?: 0
        val mentions = user?.stats?.publicMentionCount ?: 0
        val totalPopularity = papers + co

        val nf = numberFormatter

        val fc = followersCountView
        // A zero total hides the line rather than showing a zero count.
        if (totalPopularity == 0) {
            fc.visibility = View.GONE
        } else {
            fc.visibility = View.VISIBLE
            // The raw total picks the plural form, and the formatted string fills its placeholder.
            fc.text = this@UserCardHolder.resources.getQuantityString(
                R.plurals.user_card_works,
                totalPopularity,
                nf.formatCount(totalPopularity),
            )
        }

        val fc2 = followingCountView
        if (mentions == 0) {
            fc2.visibility = View.GONE
        } else {
            fc2.visibility = View.VISIBLE
            fc2.text = this@UserCardHolder.resources.getQuantityString(
                R.plurals.user_card_mentions,
                mentions,
                nf.formatCount(mentions),
            )
        }

        val anyVisibleOne =
            followersCountView.visibility == View.VISIBLE ||
            followingCountView.visibility == View.VISIBLE
        countsGroup.visibility =
            if (anyVisibleOne) View.VISIBLE
            else View.GONE

        // let is called on the nullable value itself, not with ?.let, so the null branch inside
        // runs and hides the row. A count of 0 still shows the row, unlike the works and mentions
        // lines.
        mutualsRow.visibility = user?.stats?.followersCount.let { mcount ->
            if (mcount != null) {
                mutualsCount.text = nf.formatCount(mcount)
                // getQuantityText takes no format arguments; the number sits in mutualsCount and
                // this is only the label.
                mutualsLabel.text = resources.getQuantityText(
                    R.plurals.user_card_followers,
                    mcount
                )

                View.VISIBLE

            } else View.GONE
        }

        // This follows the same pattern as the followers row: a null count hides the row, any
        // number shows it.
        sharedRow.visibility = user?.stats?.followeesCount.let { scount ->
            if (scount != null) {
                sharedCount.text = nf.formatCount(scount)
                sharedLabel.text = resources.getQuantityText(
                    R.plurals.user_card_following,
                    scount
                )

                View.VISIBLE
            } else View.GONE
        }

        // A null URL falls back to the bundled default profile drawable.
        val url = user?.pictureUrl
        if (url != null) {
            avatar.setImageUrl(url)
        } else {
            avatar.setImageResource(R.drawable.ic_profile_default)
        }

        updateFollowState()
    }

    fun updateFollowState() {

        // If both ids are null, as after bind(null) with no selectedId set, they match and the
        // indicator shows.
        if (user?.id == selectedId) {
            followedIndicator.visibility = View.VISIBLE
            followContainer.visibility = View.GONE
        } else {
            followedIndicator.visibility = View.GONE
            followContainer.visibility = View.VISIBLE

            val follows = user?.stats?.currentFollowsTarget

            // A null flag hides both buttons. true shows unfollow, and false shows follow.
            if (follows == null) {
                followButton.visibility = View.GONE
                unfollowButton.visibility = View.GONE

            } else if (follows == true) {
                followButton.visibility = View.GONE
                unfollowButton.visibility = View.VISIBLE
            } else {
                followButton.visibility = View.VISIBLE
                unfollowButton.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * A value of only spaces counts as empty and hides the view too.
         */
        @JvmStatic
        fun setTextOrHide(view: TextView, value: String?) {
            if (value.isNullOrBlank()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = value
            }
        }
    }
}
