package navactions

import android.os.Bundle
import app.navigation.BackStackManager
import app.navigation.NavDestination
import app.navigation.NavEntity
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.UserProfileFragment

/**
 * A tap on a person of a list ([kind] 1: a reader or follower row): the person's profile opens on
 * [stackNavController]'s stack.
 */
class NavAction(private val stackNavController: BackStackManager, private val kind: Int) {
    fun onAction(userId: Int) {
        val bundle = Bundle()
        bundle.putParcelable("NavEntity", NavEntity(TrackingEntityType.USER, userId.toLong()))
        stackNavController.navigate(NavDestination(UserProfileFragment::class, bundle, TrackingNavPage.USER_PROFILE))
    }
}
