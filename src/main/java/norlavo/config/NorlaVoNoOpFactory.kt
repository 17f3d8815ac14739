/*
 * Creates a new n_2 with no arguments each time it is invoked.
 */
package norlavo.config

import com.instabug.library.sessionreplay.n_2

internal object NorlaVoNoOpFactory : Function0<n_2> {
    override fun invoke(): n_2 = n_2()
}
