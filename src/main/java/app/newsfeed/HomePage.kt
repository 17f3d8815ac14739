package app.newsfeed

import app.reflect.Member2
import com.selritec.network.api.TrackingNavPage

/**
 * One home tab: its fragment member, tab label resource and tracking page.
 */
public data class HomePage(
   val pageFragmentClass: Member2,
   val tabLabelResId: Int,
   val navPage: TrackingNavPage,
)
