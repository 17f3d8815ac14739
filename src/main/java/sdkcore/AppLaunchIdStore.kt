package sdkcore

import java.util.UUID

/** The id of this launch of the app: made once per process, the same for every reader. */
object AppLaunchIdStore : TextSearchListener {
    @JvmStatic
    val appLaunchIdLazy: Lazy<String> = lazy { UUID.randomUUID().toString() }
}
