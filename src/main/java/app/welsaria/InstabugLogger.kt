package app.welsaria

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Build
import app.diagnostics.NonFatals
import helpers.FileEncryption

/**
 * The kit's helpers for reports: errors it caught are reported as non-fatals (log, report,
 * reportError, logException, logError all do that), and facts about the device and the app.
 */
object InstabugLogger {
    @JvmStatic
    fun log(level: Int, message: String?, error: Throwable) = NonFatals.report(level, message, error)

    @JvmStatic
    fun report(level: Int, message: String?, error: Throwable) = NonFatals.report(level, message, error)

    @JvmStatic
    fun reportError(level: Int, message: String?, error: Throwable) = NonFatals.report(level, message, error)

    @JvmStatic
    fun logException(level: Int, message: String?, error: Throwable) = NonFatals.report(level, message, error)

    @JvmStatic
    fun logError(level: Int, message: String?, error: Throwable) = NonFatals.report(level, message, error)

    /** The device, as "maker model". */
    @JvmStatic
    fun getDevice(): String = Build.MANUFACTURER + " " + Build.MODEL

    @JvmStatic
    fun isLandscape(context: Context?): Boolean =
        context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** A screen at least 600 dp wide on its short side counts as a tablet. */
    @JvmStatic
    fun isTablet(context: Context?): Boolean = (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600

    @JvmStatic
    fun isEncrypted(path: String?): Boolean = FileEncryption.isEncrypted(path)

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
}
