package app.attachments

import android.app.Activity
import android.content.Context
import java.io.File

/**
 * The feedback kit's folders in the app's private storage: the root is "instabug" under the files
 * directory (where the kit keeps its incidents and sessions), attachments and other kinds of files
 * go in sub-folders of it.
 */
object AttachmentDirectory {

    @JvmStatic
    fun getRootPath(context: Context?): String = File(requireNotNull(context).filesDir, "instabug").path

    @JvmStatic
    fun getSubDirectory(context: Context?, name: String): File = File(getRootPath(context), name)

    /** The folder for files attached to reports; created when missing, so files can be written to it. */
    @JvmStatic
    fun getAttachmentsDirectoryPath(context: Context?): String =
        getSubDirectory(context, "attachments").apply { mkdirs() }.path

    /** The name a screen is traced and logged under: its activity's class name without the package. */
    @JvmStatic
    fun getActivityName(activity: Activity): String = activity.javaClass.simpleName
}
