/*
 * Returns a fresh IncidentReader on each call, constructed without arguments.
 */
package app.provider2

import app.incident2.IncidentReader

object IncidentReaderFactory : Function0<IncidentReader> {
    override fun invoke() = IncidentReader()
}
