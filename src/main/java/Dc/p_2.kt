package Dc

import android.content.Context
import android.os.Build

/** Facts about the device and the app for the kit's reports. */
object p_2 {
    /** The app's package name. */
    @JvmStatic
    fun p(context: Context): String = context.packageName

    /** The device, as "maker model". */
    @JvmStatic
    fun l(): String = Build.MANUFACTURER + " " + Build.MODEL

    /** Whether the app runs on an emulator. */
    @JvmStatic
    fun x(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
        Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish") ||
        Build.HARDWARE.contains("ranchu")
}
