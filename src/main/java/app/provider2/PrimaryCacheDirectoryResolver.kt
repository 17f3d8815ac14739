/*
 * Resolves the primary cache directory for a context through AttachmentDirectory, usable as a
 * Function1 or via getPrimaryCacheDir; the result may be null.
 */
package app.provider2

import android.content.Context
import attachments.AttachmentDirectory
import java.io.File

object PrimaryCacheDirectoryResolver : Function1<Context, File?> {
    override fun invoke(p1: Context): File? {
        return getPrimaryCacheDir(p1)
    }

    fun getPrimaryCacheDir(context: Context): File? =
        AttachmentDirectory.getPrimaryDirectory(context)
}
