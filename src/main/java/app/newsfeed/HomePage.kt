package app.newsfeed

import com.selritec.network.api.TrackingNavPage
import kotlin.reflect.KClass

/**
 * One home tab: its fragment class, tab label resource and tracking page.
 */
public data class HomePage(
   val fragmentClass: KClass<*>,
   val tabLabelResId: Int,
   val navPage: TrackingNavPage,
)
