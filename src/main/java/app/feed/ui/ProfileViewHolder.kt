package app.feed.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.academia.models.ShortProfileModel
import com.selritec.R
import com.selritec.ui.controls.LiveImageView

/**
 * A person's row in a people list (the people search results): picture, name, department and a
 * follow button. [pendingFollows] holds the set of ids the signed-in user has asked to follow; the
 * row shows the unfollow button while its person's id is in it. [followListener] gets the person's
 * id with true to follow, false to unfollow.
 */
class ProfileViewHolder(
    parent: ViewGroup,
    val lifecycleOwner: LifecycleOwner,
    val followListener: (Int, Boolean) -> Unit,
    val pendingFollows: LiveData<*>
) : BaseCellViewHolder(parent, R.layout.cell_short_profile) {
    val avatarView: LiveImageView = itemView.findViewById(R.id.short_profile_avatar)!!
    val nameView: TextView = itemView.findViewById(R.id.short_profile_name)!!
    val departmentView: TextView = itemView.findViewById(R.id.short_profile_department)!!
    val followButton: View = itemView.findViewById(R.id.short_profile_follow)!!
    val unfollowButton: View = itemView.findViewById(R.id.short_profile_unfollow)!!
    var profile: ShortProfileModel? = null

    private val pendingObserver = Observer<Any?> { updateFollowState() }

    init {
        followButton.setOnClickListener { profile?.let { followListener(it.id, true) } }
        unfollowButton.setOnClickListener { profile?.let { followListener(it.id, false) } }
        pendingFollows.observe(lifecycleOwner, pendingObserver)
    }

    fun bind(profile: ShortProfileModel) {
        this.profile = profile
        nameView.text = profile.displayName
        departmentView.text = profile.department.summary()
        avatarView.setImageUrl(profile.pictureUrl)
        updateFollowState()
    }

    private fun updateFollowState() {
        val id = profile?.id
        val following = id != null && (pendingFollows.value as Set<*>?)?.contains(id) == true
        followButton.visibility = if (following) View.GONE else View.VISIBLE
        unfollowButton.visibility = if (following) View.VISIBLE else View.GONE
    }
}
