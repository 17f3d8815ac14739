/*
 * Builds a new n_2 around the core service locator's thread pool on each call.
 */
package app.provider2

import app.errors3.CoreServiceLocator

object ThreadingPoolProvider : Function0<com.instabug.commons.threading.n_2> {
    override fun invoke() = com.instabug.commons.threading.n_2(CoreServiceLocator.getThreadPool())
}
