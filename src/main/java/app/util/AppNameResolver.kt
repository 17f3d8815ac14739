package app.util

import android.content.Context

/** The app's name as the launcher shows it, for the kit's texts that name the app. */
class AppNameResolver(private val context: Context) {
    fun getAppLabel(): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
