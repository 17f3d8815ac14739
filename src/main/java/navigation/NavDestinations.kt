package navigation

import app.navigation.NavDestination
import com.selritec.network.api.TrackingNavPage

/** Destinations pushed onto the current tab's stack from the main screen's bars and links. */
object NavDestinations {
    val FEED = TopLevelDestinations.newsfeed
    val LIBRARY = TopLevelDestinations.library

    /** The notifications list, opened from the toolbar's notifications action. */
    val PRIMARY = NavDestination("com.selritec.ui.fragments.ResultsFragment", null, TrackingNavPage.NOTIFICATIONS)

    /** The more-tools list, opened from the drawer (its "new" dot on the nav button is AppPrefsViewModel's). */
    val SECONDARY = NavDestination("com.selritec.ui.fragments.DeviceEventsFragment", null, TrackingNavPage.MORE_TOOLS)

    /** The app's version info, opened from the account settings' version row. */
    val versionInfo = NavDestination("com.selritec.ui.fragments.VersionInfoFragment", null, null)
}
