/*
 * Receives the Boolean result of a follow request for a UserCardHolder and acts only on false.
 * Code 0 then shows unfollow, and any other code shows follow, which undoes TabClickListener's
 * early button swap. A true result leaves the views unchanged.
 */
package app.viewholders

import android.view.View

class VisibilityCallback(
    private val owner: UserCardHolder,
    private val action: Int
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val holder: UserCardHolder = this.owner
        when (this.action) {
            0 -> {
                if (!value) {
                    holder.followButton.visibility = View.GONE
                    holder.unfollowButton.visibility = View.VISIBLE
                }
            }
            else -> {
                if (!value) {
                    holder.followButton.visibility = View.VISIBLE
                    holder.unfollowButton.visibility = View.GONE
                }
            }
        }
    }
}
