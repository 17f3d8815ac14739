package app.executor2

import app.cursor.SqlDatabase
import app.session2.ReportHandler as FeatureFlagsStore
import app.session2.ReportDependencies

object FeatureFlagsStoreProvider : () -> FeatureFlagsStore {
    /**
     * Builds a new store on every call from the shared database; the session sync reads only its
     * database (the flags cache is the session manager's).
     */
    override fun invoke(): FeatureFlagsStore =
        ReportDependencies(null, SqlDatabase.instance)
}
