package app.crash4

import android.content.Context
import com.instabug.commons.a
import com.instabug.commons.models.Incident
import com.instabug.library.model.State
import com.soldebex.pdf.controls.t2_2
import java.io.File

/** A crash the kit reports, as its repro steps see it: its id, its state, its attachments and where its files go. */
class CrashIncident(@JvmField val incidentId: String) {
    /** Whether the crash feature's registry gives the repro configuration (else the service locator). */
    @JvmField
    var useRegistryConfig = false

    @JvmField
    var state: State? = null

    @JvmField
    val attachments = a()

    /** The directory the crash's files are saved in ("incidents/FatalCrash/<id>" in the app's files). */
    fun getSavingDirectory(context: Context): File = t2_2.h(context, Incident.Type.FatalCrash.name, incidentId)
}
