package directions

import app.navigation.NavDestination
import navigation.NavDestinations

/** Destinations opened from the profile screen. */
object ProfileDirections {
    /** The profile toolbar's menu action: the account settings. */
    val menuItemAction: NavDestination = NavDestinations.SECONDARY
}
