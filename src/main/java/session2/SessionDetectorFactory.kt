/*
 * Builds the RatingDialogDetector for SessionProviders.sessionDetectorLazy. It hands over the
 * "v3-session" single-thread executor, the rating preferences, the session configurations and a
 * holder made by i_2 from MigrationStepV15Core(10).
 */
package session2

import com.instabug.library.sessionV3.ratingDialogDetection.RatingDialogDetector
import app.providers3.RatingPreferences
import app.providers3.SessionConfigurations
import app.data.MigrationStepV15Core
import app.executor.ThreadExecutor

object SessionDetectorFactory : Function0<RatingDialogDetector> {
    override fun invoke(): RatingDialogDetector {
        val sessionProviders = SessionProviders

        val getSingleThreadExecutor = ThreadExecutor.getSingleThreadExecutor("v3-session")

        val migrationStepV15Core = MigrationStepV15Core(10)

        val sessionDataHolder = com.instabug.library.model.i_2(migrationStepV15Core)

        val getRatingPreferences = RatingPreferences

        val getSessionConfigurations = SessionConfigurations

        // The argument order differs from RatingDialogEligibility, because the executor comes
        // first here.
        return RatingDialogDetector(getSingleThreadExecutor, sessionDataHolder, getRatingPreferences, getSessionConfigurations)
    }
}
