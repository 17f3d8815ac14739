/*
 * Supplies the V3 session sync module as the service to run.
 */
package app.executor2

import app.core.dispatch.BaseService

object ModuleProvider : () -> BaseService {
    override fun invoke() = V3SessionSyncModule
}
