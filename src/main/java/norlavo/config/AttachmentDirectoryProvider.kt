/*
 * Maps a possibly null Context to the internal directory returned by CrashStateFilter, for callers
 * that expect a Context-to-File function.
 */
package norlavo.config

import android.content.Context
import files.CrashStateFilter
import java.io.File

internal object AttachmentDirectoryProvider : Function1<Context?, File?> {
    override fun invoke(context: Context?): File = CrashStateFilter.getInstabugInternalDirectory(context)
}
