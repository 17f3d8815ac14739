/*
 * Returns the SDK application context on each call, possibly null.
 */
package app.provider2

import android.content.Context
import app.errors3.InstabugSdk

object ApplicationContextProvider : Function0<Context?> {
    override fun invoke(): Context? = InstabugSdk.getApplicationContext()
}
