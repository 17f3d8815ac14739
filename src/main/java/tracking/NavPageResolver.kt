package tracking

import android.app.Activity
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.SplashActivity

/** The tracked page an activity shows: the splash screen's current login page, else OTHER. */
object NavPageResolver {
    fun pageFor(activity: Activity): TrackingNavPage? = when (activity) {
        is SplashActivity -> SplashActivity.toTrackingNavPage(activity.currentLoginPage)
        else -> TrackingNavPage.OTHER
    }
}
