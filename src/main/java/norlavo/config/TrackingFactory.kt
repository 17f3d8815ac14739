/*
 * Creates a new o_2 from the tracking package, not the session replay one, with no arguments on
 * each call.
 */
package norlavo.config

import com.instabug.library.tracking.o_2

internal object TrackingFactory : Function0<o_2> {
    override fun invoke(): o_2 = o_2()
}
