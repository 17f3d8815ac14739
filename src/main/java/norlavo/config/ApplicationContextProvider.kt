/*
 * Supplies the application Context on demand as a no-argument function, asking InstabugSdk each
 * time it is invoked.
 */
package norlavo.config

import android.content.Context
import app.errors3.InstabugSdk

internal object ApplicationContextProvider : Function0<Context?> {
    override fun invoke(): Context? = InstabugSdk.getApplicationContext()
}
