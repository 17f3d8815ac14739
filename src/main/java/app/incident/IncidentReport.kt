/*
 * Holds the mutable details of one incident and exposes it as an IncidentSource. The type is fixed
 * at FatalHang, and the metadata is returned as passed in. The storage file comes from t2_2.h,
 * given the context, that type's name and the id, so reports with the same id resolve to the same
 * file.
 */
package app.incident

import android.content.Context
import android.net.Uri
import bugreport.DisclaimerTask
import com.instabug.commons.models.Incident
import com.instabug.library.model.State
import com.soldebex.pdf.controls.t2_2
import app.incident3.IncidentSource
import java.io.File
import com.instabug.commons.a

/**
 * Data holder for a fatal hang incident.
 */
class IncidentReport(
    /** Unique ID for the incident report */
    val id: String,
    private val metadata: DisclaimerTask?
) : IncidentSource {

    var subject: String? = null

    var description: String? = null

    /**
     * Starts at one, so a fresh report counts as its first attempt.
     */
    var attempts: Int = 1

    var logPath: String? = null

    var state: State? = null

    var attachmentUri: Uri? = null

    var fileName: String? = null

    val attachments: a = a()

    /**
     * Stays "NA" until a caller assigns a reason, so it is never null.
     */
    var reason: String = "NA"

    private val type: Incident.Type = Incident.Type.FatalHang

    override fun getStorageFile(ctx: Context): File =
        t2_2.h(ctx, type.name, id)

    override fun getMetadata() = metadata

    override fun getType() = type
}
