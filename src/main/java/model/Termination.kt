package model

import android.net.Uri
import com.instabug.commons.a
import com.instabug.library.model.State

/**
 * One termination of the app that the kit recorded: its sync progress ([terminationState]), the
 * token the server gave it before its attachments are uploaded, the state it kept (as a file, and
 * loaded when asked for) and its attachments.
 */
class Termination(val id: Long) {
    var terminationState: Int = 0

    var temporaryServerToken: String? = null

    var stateUri: Uri? = null

    var state: State? = null

    val attachmentsHolder = a()
}
