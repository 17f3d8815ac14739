package navigation

import app.navigation.NavDestination
import com.selritec.network.api.TrackingNavPage

/** The first screen of each bottom navigation tab; MainActivity starts a tab's stack with it. */
object TopLevelDestinations {
    val newsfeed = NavDestination("com.selritec.ui.fragments.home.HomeFragment", null, TrackingNavPage.HOME)
    val search = NavDestination("com.selritec.ui.fragments.SearchFragment", null, TrackingNavPage.SEARCH)
    val library = NavDestination("com.selritec.ui.fragments.LibraryTabsFragment", null, TrackingNavPage.LIBRARY)
    val analytics = NavDestination("com.selritec.ui.fragments.AnalyticsFragment", null, TrackingNavPage.READERS)
    val mentions = NavDestination("com.selritec.ui.fragments.MentionsFragment", null, null)
}
