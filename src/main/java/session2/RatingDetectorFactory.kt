/*
 * Builds a RatingDialogEligibility from the rating preferences, the session configurations and the
 * single-thread executor named "v3-session". SessionProviders passes this to lazy, so it runs on
 * the first read of that holder.
 */
package session2

import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogEligibility
import app.providers3.RatingPreferences
import app.providers3.SessionConfigurations
import app.executor.ThreadExecutor

object RatingDetectorFactory : Function0<RatingDialogEligibility> {
    override fun invoke(): RatingDialogEligibility {
        val sessionProviders = SessionProviders

        val getRatingPreferences = RatingPreferences

        val getSessionConfigurations = SessionConfigurations

        val getSingleThreadExecutor = ThreadExecutor.getSingleThreadExecutor("v3-session")

        return RatingDialogEligibility(getRatingPreferences, getSessionConfigurations, getSingleThreadExecutor)
    }
}
