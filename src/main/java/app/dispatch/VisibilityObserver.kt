/*
 * Keeps one row's two buttons in step with an observed set of ids: if the set holds this row's id,
 * the message button shows and the unfollow button is gone, otherwise the reverse.
 */
package app.dispatch

import android.view.View
import androidx.lifecycle.Observer

class VisibilityObserver(private val itemId: Int, val owner: FollowersViewHolder) :
    Observer<Any?> {
    override fun onChanged(set: Any?) {
        val keys = set as Set<Int>
        val itemId = itemId
        val holder = owner
        val isFollowed = keys.contains(itemId)
        val messageButton: View = holder.messageButton
        val placeholder: View = holder.unfollowButton
        if (isFollowed) {
            placeholder.visibility = View.GONE
            messageButton.visibility = View.VISIBLE
        } else {
            placeholder.visibility = View.VISIBLE
            messageButton.visibility = View.GONE
        }
    }
}
