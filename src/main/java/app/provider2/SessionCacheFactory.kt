package app.provider2

import app.errors3.InstabugSdk
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.caching.SessionsDirectory
import core.util.CoreUtils
import java.io.File

/** Builds the kit's sessions cache: "ibg-sessions" in the app's files, one directory per session id. */
object SessionCacheFactory : Function0<SessionCacheDirectory> {
    override fun invoke(): SessionCacheDirectory = SessionsDirectory(
        baseDirectory = { InstabugSdk.getApplicationContext()?.let { File(it.filesDir, "ibg-sessions") } },
        currentSessionId = { CoreUtils.getCurrentSession()?.id },
    )
}
