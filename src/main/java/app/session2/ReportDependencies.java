/*
 * Holds the feature-flag dependencies and the SQL database that this report handler needs, as
 * final fields set once in the constructor.
 */
package app.session2;

import app.featureflags.FeatureFlagsDependencies;
import app.cursor.SqlDatabase;

public final class ReportDependencies implements ReportHandler {
    public final FeatureFlagsDependencies flagsCache;
    public final SqlDatabase database;

    /**
     * executorHolder is stored as flagsCache, and sqlDatabase as database.
     */
    public ReportDependencies(FeatureFlagsDependencies executorHolder, SqlDatabase sqlDatabase) {
        this.flagsCache = executorHolder;
        this.database = sqlDatabase;
    }
}
