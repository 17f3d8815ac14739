package app.flagfactory

import app.cursor.SqlDatabase
import app.errors3.InstabugSdk
import app.featureflags.FeatureFlagsDependencies
import app.holder.CacheHolder

/** Builds what the sessions' feature flags are read with: their settings, the kit's database and executor. */
object FeatureFlagsCacheFactory {
    @JvmStatic
    fun create() = FeatureFlagsDependencies(
        SqlDatabase.featureFlagsSettings,
        CacheHolder(SqlDatabase.getInstance()),
        InstabugSdk.orderedExecutor()
    )
}
