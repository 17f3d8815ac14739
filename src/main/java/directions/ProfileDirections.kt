package directions

import android.os.Bundle
import app.navigation.NavDestination
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.ItemListFragment

/** Destinations opened from the profile screen. */
object ProfileDirections {
    /** The owner's profile menu action: the edit-profile form, titled by its "fragmentTitle" argument. */
    val menuItemAction: NavDestination
        get() = NavDestination(ItemListFragment::class, Bundle().apply { putString("fragmentTitle", "Edit profile") }, TrackingNavPage.PROFILE_EDIT)
}
