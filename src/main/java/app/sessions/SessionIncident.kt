/*
 * Record linking one incident to a session; id defaults to the current epoch milliseconds.
 */
package app.sessions

import com.instabug.commons.models.Incident

internal data class SessionIncident @JvmOverloads constructor(
    val sessionId: String,
    val incidentId: String?,
    val incidentType: Incident.Type,
    val validationStatus: Int,
    val id: Long = System.currentTimeMillis()
)
