/*
 * Reports whether the app is in the background by asking ActivityManager for the running
 * processes. It looks for one with foreground importance whose process name equals the app's
 * package name. The answer is worked out again on every read and no state is kept between reads. A
 * missing application context, a missing ActivityManager, or a null or empty process list each
 * leave the result as background.
 */
package app.foreground

import android.app.ActivityManager
import android.content.Context
import app.errors3.InstabugSdk

object BackgroundDetector : AppStateDetector {

    override val isAppInBackground: Boolean
        get() {
            // Starts as true, so every path that finds nothing reports background and only a
            // matching foreground process clears it.
            var isInBackground = true
            var am: ActivityManager?
            val context = InstabugSdk.getApplicationContext()
            if (context != null) {
                am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                if (am != null) {
                    val runningProcesses = am.runningAppProcesses
                    if (runningProcesses != null) {
                        val processes = if (runningProcesses.isEmpty()) null else runningProcesses
                        if (processes != null) {
                            var myProcess: ActivityManager.RunningAppProcessInfo? = null
                            for (process in processes) {
                                val context1 = InstabugSdk.getApplicationContext()!!
                                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName == context1.getPackageName()) {
                                    myProcess = process
                                    break
                                }
                            }
                            if (myProcess != null) {
                                isInBackground = false
                            }
                        }
                    }
                }
            }
            return isInBackground
        }
}
