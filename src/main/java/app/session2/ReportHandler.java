package app.session2;

/**
 * What the sessions' feature-flags store provider hands out: ReportDependencies, the store over the
 * feature-flags dependencies and the sessions database. Callers read its fields after a cast.
 */
public interface ReportHandler {
}
