package feed

import android.view.View
import app.navigation.BackStackManager
import app.navigation.NavDestination
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.TabsFragment

/**
 * A button that opens a page on [navController]'s stack. Kind 1 (the analytics readers row's
 * "see all"): the readers tabs, starting on all readers.
 */
class StackNavClickListener(private val navController: BackStackManager, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> navController.navigate(NavDestination(TabsFragment::class, null, TrackingNavPage.READERS_ALL))
        }
    }
}
