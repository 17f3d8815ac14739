/*
 * Supplies the session store object that the sync queries for experiments.
 */
package app.executor2

import app.session2.SessionStoreImpl

object ExperimentStoreProvider : () -> SessionStoreImpl {
    override fun invoke(): SessionStoreImpl = SessionStoreImpl
}
