package core

import android.content.Context
import app.errors3.InstabugSdk

/** The application context the kit was started with; null before it starts. */
object ApplicationContextHolder {
    @JvmStatic
    fun getApplicationContext(): Context? = InstabugSdk.getApplicationContext()
}
