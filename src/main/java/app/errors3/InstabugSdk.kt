package app.errors3

import android.content.Context
import android.content.SharedPreferences
import app.instabug.SharedPrefs
import com.instabug.library.Instabug

/** The kit's core as its own parts reach it: the app's context, its preference files, and the user's opt-in. */
class InstabugSdk private constructor() {

    /** A user who opts out turns the kit off until they opt in again. */
    fun setOptedIn(optedIn: Boolean) {
        Instabug.setOptedIn(optedIn)
    }

    companion object {
        private val shared = InstabugSdk()

        @JvmStatic
        fun getInstance(): InstabugSdk = shared

        private val ordered by lazy {
            app.executor.OrderedExecutor(
                java.util.concurrent.ThreadPoolExecutor(
                    1, 4, 30, java.util.concurrent.TimeUnit.SECONDS, java.util.concurrent.LinkedBlockingQueue()
                )
            )
        }

        /** The kit's executor that runs the tasks of one key in order. */
        @JvmStatic
        fun orderedExecutor(): app.executor.OrderedExecutor = ordered

        /** The kit's shared event pool (DefaultPool.DEFAULT), as the session replay monitoring is handed it. */
        @JvmStatic
        fun getDefaultPoolLazy(): Lazy<app.pool.DefaultPool> = lazyOf(app.pool.DefaultPool.DEFAULT)

        @JvmStatic
        fun getApplicationContext(): Context? = Instabug.applicationContext()

        /** Where the repro steps' screenshots are kept: "instabug/repro-screenshots" in the app's files. */
        @JvmStatic
        fun getFileStorage(): com.instabug.library.visualusersteps.ReproScreenshotsDirectory =
            object : com.instabug.library.visualusersteps.ReproScreenshotsDirectory {
                override fun getDirectory() = getApplicationContext()?.let { java.io.File(it.filesDir, "instabug/repro-screenshots") }
            }

        @JvmStatic
        fun getSharedPreferences(context: Context, name: String): SharedPreferences =
            context.getSharedPreferences(name, Context.MODE_PRIVATE)

        /** The named preference file, wrapped so that its reads and edits go through the kit's preference tasks. */
        @JvmStatic
        fun getPreferences(context: Context, name: String): SharedPrefs = SharedPrefs(getSharedPreferences(context, name))
    }
}
