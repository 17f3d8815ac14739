/*
 * Returns the IncidentRegistry object itself, so every call yields the same instance.
 */
package app.provider2

import app.incident2.IncidentRegistry

object SharedInstanceProvider : Function0<IncidentRegistry> {
    override fun invoke() = IncidentRegistry
}
