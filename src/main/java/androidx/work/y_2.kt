package androidx.work

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log

/** Facts about the device and the app that the kit's reports carry, and its log lines. */
object y_2 {
    /** The free space of the device's data storage, in MB. */
    @JvmStatic
    fun s(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.availableBytes / (1024L * 1024L)
    }

    /** The app's version, as "name (code)". */
    @JvmStatic
    fun m(context: Context): String = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        "${info.versionName} (${info.longVersionCode})"
    } catch (e: Exception) {
        "Unknown"
    }

    /** The OS, as "OS Level N". */
    @JvmStatic
    fun w(): String = "OS Level " + Build.VERSION.SDK_INT

    /** The screen size in pixels, as "WxH"; "Unknown" without a context. */
    @JvmStatic
    fun v(context: Context?): String {
        val metrics = context?.resources?.displayMetrics ?: return "Unknown"
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    /** The screen density in dpi; "Unknown" without a context. */
    @JvmStatic
    fun z(context: Context?): String = context?.resources?.displayMetrics?.densityDpi?.toString() ?: "Unknown"

    @JvmStatic
    fun G(message: String) {
        Log.d("FIAM.Headless", message)
    }

    @JvmStatic
    fun H(message: String) {
        Log.i("FIAM.Headless", message)
    }

    @JvmStatic
    fun I(message: String) {
        Log.w("FIAM.Headless", message)
    }
}
