package app.attachments

import android.content.Context
import java.io.File

/** Where the feedback kit keeps its files. */
object CrashStateFilter {

    /** The kit's root folder ("instabug" under the app's files folder). */
    @JvmStatic
    fun getStorageDirectoryPath(context: Context): String = AttachmentDirectory.getRootPath(context)

    /** The "logs" folder under the kit's root folder. */
    @JvmStatic
    fun getLogsDirectory(context: Context): File = AttachmentDirectory.getSubDirectory(context, "logs")
}
