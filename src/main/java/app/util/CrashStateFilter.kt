package app.util

import android.content.Context
import app.attachments.AttachmentDirectory
import java.io.File

/** Where the feedback kit keeps its log files. */
object CrashStateFilter {

    /** The "logs" folder under the kit's root folder. */
    @JvmStatic
    fun getLogsDirectory(context: Context): File = AttachmentDirectory.getSubDirectory(context, "logs")
}
