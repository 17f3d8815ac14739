package app.util

import android.content.Context
import android.os.Build

object StringUtils {
    /** The package of the store that installed the app, or null when it is unknown. */
    @JvmStatic
    fun installerPackageName(context: Context): String? = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    }.getOrNull()
}
