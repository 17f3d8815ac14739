/*
 * Zero-argument function returning SessionQueries.instance on every call, exposed through the
 * shared INSTANCE provider.
 */
package app.lifecycle

import app.session2.SessionQueries

class ExperimentManagerProvider : () -> SessionQueries {

    override fun invoke(): SessionQueries {
        return SessionQueries.instance
    }

    companion object {
        @JvmField
        val INSTANCE = ExperimentManagerProvider()
    }
}
