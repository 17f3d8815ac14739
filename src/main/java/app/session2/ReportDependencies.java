package app.session2;

import app.featureflags.FeatureFlagsDependencies;
import app.cursor.SqlDatabase;

public final class ReportDependencies implements ReportHandler {
    public final FeatureFlagsDependencies storage;
    public final SqlDatabase uploader;

    /**
     * executorHolder is stored as storage, and sqlDatabase as uploader.
     */
    public ReportDependencies(FeatureFlagsDependencies executorHolder, SqlDatabase sqlDatabase) {
        this.storage = executorHolder;
        this.uploader = sqlDatabase;
    }
}
