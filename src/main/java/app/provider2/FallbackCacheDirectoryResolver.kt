/*
 * Resolves the fallback cache directory for a context through AttachmentDirectory, usable as a
 * Function1 or via getFallbackCacheDir; the result may be null.
 */
package app.provider2

import android.content.Context
import attachments.AttachmentDirectory
import java.io.File

object FallbackCacheDirectoryResolver : Function1<Context, File?> {
    override fun invoke(p1: Context): File? {
        return getFallbackCacheDir(p1)
    }

    fun getFallbackCacheDir(context: Context): File? =
        AttachmentDirectory.getFallbackDirectory(context)
}
