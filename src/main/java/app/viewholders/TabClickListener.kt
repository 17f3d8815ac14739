/*
 * One click listener class serves every tappable view on a UserCardHolder, and the action number
 * picks the behavior. Codes 0 and 1 swap the follow and unfollow buttons at once, ask the holder's
 * clickResponder to change the follow state, and observe the result with a VisibilityCallback that
 * puts the buttons back if it comes back false. Codes 2 and 3 open the follow list for the bound
 * user. Any other code opens the photo edit dialog.
 */
package app.viewholders

import android.os.Bundle
import android.view.View
import app.navigation.BackStackManager
import app.navigation.NavDestination
import app.navigation.NavEntity
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.ui.adapters.ProfileContentAdapter
import com.selritec.ui.fragments.EditProfilePhotoDialog
import com.selritec.ui.fragments.FollowListFragment

class TabClickListener(
    private val owner: UserCardHolder,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val self = owner
        when (action) {
            0 -> {
                // A click before bind, or after binding null, does nothing.
                val user = self.user ?: return
                // The swap happens before the request finishes; VisibilityCallback code 1 restores
                // follow-visible if the result is false.
                self.followButton.visibility = View.GONE
                self.unfollowButton.visibility = View.VISIBLE
                val result = self.clickResponder.onFollowToggled(user.id, true)
                result.observe(self.lifecycleOwner,
                    ObserverWrapper(14, VisibilityCallback(self, 1) as (Any?) -> Unit)
                )
            }
            1 -> {
                val user = self.user ?: return
                self.followButton.visibility = View.VISIBLE
                self.unfollowButton.visibility = View.GONE

                val userId = user.id
                val result = self.clickResponder.onFollowToggled(userId, false)
                // Code 0 restores the unfollow-visible state on a false result, which undoes the
                // swap just made.
                val callback = VisibilityCallback(self, 0)
                val observer = ObserverWrapper(14, callback as (Any?) -> Unit)
                result.observe(self.lifecycleOwner, observer)
            }
            2 -> {
                val user = self.user ?: return
                // This is an unchecked cast that throws ClassCastException if the responder's
                // target is not a ProfileContentAdapter; codes 2, 3 and the fallback all rely on
                // it.
                val adapter = self.clickResponder.target as ProfileContentAdapter

                adapter.tracker.navigate(NavDestination(
                        FollowListFragment::class,
                        bundle = Bundle().also {
                            // The user id is widened to Long for NavEntity. Codes 2 and 3 differ
                            // only in the StartTab string and the tracking page.
                            it.putParcelable("NavEntity", NavEntity(TrackingEntityType.USER, user.id.toLong()))
                            it.putString("StartTab", "FOLLOWERS")
                        },
                        trackingNavPage = TrackingNavPage.FOLLOWER_TAB
                    )
                )
            }
            3 -> {
                val user = self.user ?: return
                val adapter = self.clickResponder.target as ProfileContentAdapter

                adapter.tracker.navigate(NavDestination(
                    FollowListFragment::class,
                    bundle = Bundle().also {
                        it.putParcelable("NavEntity", NavEntity(TrackingEntityType.USER, user.id.toLong()))
                        it.putString("StartTab", "FOLLOWING")
                    },
                    trackingNavPage = TrackingNavPage.FOLLOWING_TAB
                ))

                return
            }
            else -> {
                // UserCardHolder registers code 4 on the followed indicator, which lands here.
                // This is the one branch that works without a bound user.
                val adapter = self.clickResponder.target as ProfileContentAdapter
                val dialog = EditProfilePhotoDialog()
                dialog.onFragmentAttached(adapter.fragment)
                return
            }
        }
    }
}
