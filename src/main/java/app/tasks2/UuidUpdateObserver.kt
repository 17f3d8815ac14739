/*
 * Observes a UUID database update, ignoring completion and logging any error under the IBG-Core
 * tag.
 */
package app.tasks2

import logging.ErrorLogger
import observers.BaseObserver

class UuidUpdateObserver(i: Int) : BaseObserver(i) {
    override fun onComplete() {
        // Do nothing
    }

    override fun onError(e: Throwable) {
        ErrorLogger.logError(StringBuilder("Error while updating UUID in db"), e, "IBG-Core")
    }
}
