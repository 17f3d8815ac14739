package com.instabug.commons.models

/**
 * The kit's incidents: [Type] names each kind; the stored file and session records use its name.
 * The members of one incident are declared by app.incident3.IncidentSource.
 */
interface Incident {
    enum class Type { ANR, BG_ANR, FatalHang, FatalCrash, NonFatalCrash, NDKCrash, Termination }
}
