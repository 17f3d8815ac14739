package reporting

import android.content.Context
import app.errors3.InstabugSdk
import features2.Features

/** Counts each change of the app's setup (token, OS version, SDK version) in the kit's diagnostics file. */
object Diagnostics {
    @JvmStatic
    fun reportChange(feature: Features) {
        val prefs = InstabugSdk.getApplicationContext()?.getSharedPreferences("instabug_diagnostics", Context.MODE_PRIVATE) ?: return
        prefs.edit().putInt(feature.name, prefs.getInt(feature.name, 0) + 1).apply()
    }
}
