/*
 * Builds an A_2 from the ordered executor and two private function objects. One returns the
 * Context from CallbackAdapter, and the other maps a Context to CrashStateFilter's internal
 * directory.
 */
package norlavo.config

import android.content.Context
import app.core.dispatch.CallbackAdapter
import app.errors3.InstabugSdk
import com.instabug.library.sessionreplay.A_2
import files.CrashStateFilter
import java.io.File

internal object NorlaVoStorageFactory : Function0<A_2> {
    override fun invoke(): A_2 = A_2(
        InstabugSdk.orderedExecutor(),
        StorageContextProvider,
        InstabugDirectoryProvider
    )

    /**
     * Unlike ApplicationContextProvider, this takes the Context from CallbackAdapter, not from
     * InstabugSdk.
     */
    private object StorageContextProvider : Function0<Context?> {
        override fun invoke(): Context? = CallbackAdapter.getContext()
    }

    /**
     * Does the same directory lookup as AttachmentDirectoryProvider, but stays private to this
     * factory.
     */
    private object InstabugDirectoryProvider : Function1<Context?, File?> {
        override fun invoke(context: Context?): File = CrashStateFilter.getInstabugInternalDirectory(
            context
        )
    }
}
