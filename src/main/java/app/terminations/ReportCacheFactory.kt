/*
 * Creates a new RensaFenAvailability on every invocation and keeps no instance.
 */
package app.terminations

import app.repro2.RensaFenAvailability

object ReportCacheFactory : () -> RensaFenAvailability {
    override fun invoke(): RensaFenAvailability {
        return RensaFenAvailability()
    }
}
