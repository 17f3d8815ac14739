package session2

import com.instabug.library.sessionV3.ratingDialogDetection.c_2
import app.providers3.RatingPreferences
import providers.SessionConfigurations
import app.executor.ThreadExecutor

object RatingDetectorFactory : Function0<c_2> {
    override fun invoke(): c_2 {
        val sessionProviders = SessionProviders

        val getRatingPreferences = RatingPreferences

        val getSessionConfigurations = SessionConfigurations

        // Asks for the executor by the same "v3-session" name as the session detector factory.
        val getSingleThreadExecutor = ThreadExecutor.getSingleThreadExecutor("v3-session")

        // Arguments are passed as preferences, configurations, then executor.
        return c_2(getRatingPreferences, getSessionConfigurations, getSingleThreadExecutor)
    }
}
