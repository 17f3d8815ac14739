package app.core2

import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * The base of the app's job-intent services (GarralinJobIntentService): androidx's JobIntentService,
 * whose work a subclass adds by overriding [onHandleWork]; the base itself has none.
 */
open class BaseJobIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {}
}
