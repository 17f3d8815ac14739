/*
 * Reads and deletes rows of the session_incident table and builds per-session payloads from them.
 * buildSessionPayloads gets rows from loadIncidents, groups them by session and then by incident
 * type, and maps each type to a short key. It then wraps a JSON object of incident ids in
 * FeatureData under "cd". Sessions with no rows get an empty JSON object. Database failures go to
 * getOrReportError with a default value.
 */
package app.sessions

import app.provider2.ServiceLocator
import app.core2.SqlUtils
import app.cursor.SqlDatabase
import app.data.SessionData
import session.FeatureData
import app.foreground.IncidentRepository
import com.instabug.commons.models.Incident
import extensions.getOrReportError
import org.json.JSONArray
import org.json.JSONObject

internal object SessionIncidentStore : IncidentRepository {
    /**
     * Returns null for every sessionId.
     */
    override fun getSessionData(sessionId: String): SessionData? {
        return null
    }

    override fun deleteIncidentsBySessionIds(sessionIds: List<String>) {
        ServiceLocator.getIncidentsContext()
        val tag = "Failed to delete incidents by sessions ids "
        val result = runCatching {
            // Pairs the placeholder IN clause with its argument array, so the ids are bound as
            // parameters and not concatenated into the SQL.
            val query = ("session_id IN " + SqlUtils.toPlaceholders(sessionIds)) to SqlUtils.toSelectionArgs(sessionIds)
            SqlDatabase.getInstance().delete("session_incident", query.first, query.second)
        }
        // Any exception from the delete goes to getOrReportError, with Unit as the fallback and
        // tag as the message.
        result.getOrReportError(Unit, tag)
    }

    override fun buildSessionPayloads(sessionIds: java.util.ArrayList<String>): Map<String, FeatureData> {
        ServiceLocator.getIncidentsContext()
        // Sessions with no loaded rows are missing from this grouping and are added later with
        // empty payloads.
        val incidentsGroupedBySession = loadIncidents(sessionIds).groupBy {
            it.sessionId
        }

        val sessionPayloads = incidentsGroupedBySession.mapValues { (_, incidents) ->
            val payload = incidents.groupBy {
                it.incidentType
            }.mapKeys {
                // The when is an expression over the enum, so it must list every Incident.Type
                // constant or compilation fails.
                when (it.key) {
                    Incident.Type.ANR -> "anr"
                    Incident.Type.BG_ANR -> "bg_anr"
                    Incident.Type.FatalHang -> "fh"
                    Incident.Type.FatalCrash -> "f"
                    Incident.Type.NonFatalCrash -> "nf"
                    Incident.Type.NDKCrash -> "ndkc"
                    Incident.Type.Termination -> "ats"
                }
            }.mapValues { (_, sessionIncidents) ->
                sessionIncidents.mapNotNull { it.incidentId }
            }.let {
                JSONObject().apply {
                    // Types whose rows all have null ids end up with an empty list and are left
                    // out. For example, two ANR rows with ids a and b plus one crash row with a
                    // null id give {"anr":["a","b"]}.
                    it.forEach { (type, incidentIds) ->
                        incidentIds.takeIf { ids -> ids.isNotEmpty() }?.let { ids ->
                            put(type, JSONArray(ids))
                        }
                    }
                }
            }

            FeatureData(
                "cd",
                payload
            )
        }

        // Ids with no loaded incidents, including every id when loading failed, get an empty
        // payload. The result therefore has one entry per distinct requested id.
        val sessionsWithoutIncidents = (sessionIds - sessionPayloads.keys).associateWith {
            FeatureData(
                "cd",
                JSONObject()
            )
        }

        /**
         * Returns Map of
         * sessionId -> FeatureData (The payload of Crashed sessions)
         * and
         * sessionId -> FeatureData (The empty payload for Healthy sessions)
         */
        return sessionsWithoutIncidents + sessionPayloads
    }

    /** The incidents recorded for [sessionIds]; none when the table can't be read. */
    private fun loadIncidents(sessionIds: List<String>): List<SessionIncident> = runCatching {
        SqlDatabase.getInstance().openDatabase().rawQuery(
            "SELECT session_id, incident_id, incident_type, validation_status FROM session_incident WHERE session_id IN " +
                SqlUtils.toPlaceholders(sessionIds),
            SqlUtils.toSelectionArgs(sessionIds)
        ).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                // Columns are read by position in the SELECT order. valueOf throws on an unknown
                // incident_type, which makes the whole load fall back to an empty list.
                SessionIncident(it.getString(0), it.getString(1), Incident.Type.valueOf(it.getString(2)), it.getInt(3))
            }.toList()
        }
    }.getOrReportError(emptyList(), "Failed to load incidents by sessions ids")

}
