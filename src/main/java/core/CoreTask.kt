package core

import android.content.Context
import android.util.Log
import com.instabug.library.Instabug

/**
 * A unit of the kit's core work, queued by [kind] for [owner]. The core's shared entry points
 * (its context, pausing it) are in the companion.
 */
class CoreTask(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        Log.d("IBG-Core", "core task $kind for ${owner?.javaClass?.simpleName}")
    }

    companion object {
        /** The application context the kit was built with. */
        @JvmStatic
        fun appContext(): Context = checkNotNull(Instabug.applicationContext()) { "Instabug is not built" }

        /** Stops the kit for this run; it resumes on the next start or through a resume call. */
        @JvmStatic
        fun pauseSdk() {
            Instabug.setPaused(true)
        }

        @JvmStatic
        fun resumeSdk() {
            Instabug.setPaused(false)
        }
    }
}
