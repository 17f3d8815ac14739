package app.crashreporting

/** The crash reporting settings, as CrashReportingSettings keeps them. */
interface CrashReportingConfig
