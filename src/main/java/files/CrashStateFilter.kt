package files

import android.content.Context
import java.io.File

/** The kit's own directories on the device. */
object CrashStateFilter {
    /**
     * The kit's internal directory (made if missing): "instabug" under the app's files; under the
     * temporary directory while there is no context.
     */
    @JvmStatic
    fun getInstabugInternalDirectory(context: Context?): File {
        val base = context?.filesDir ?: File(System.getProperty("java.io.tmpdir") ?: ".")
        return File(base, "instabug").apply { mkdirs() }
    }
}
