package app.executor2

import app.cursor.SqlDatabase
import app.session2.FeatureFlagsStore
import app.session2.ReportDependencies
import session2.SessionProviders

object FeatureFlagsStoreProvider : () -> FeatureFlagsStore {
    /**
     * Builds a new store on every call from the shared database.
     */
    override fun invoke(): FeatureFlagsStore =
        ReportDependencies(SqlDatabase.instance, SessionProviders.featureFlagsDatabase)
}
