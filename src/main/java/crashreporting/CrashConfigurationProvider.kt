package crashreporting

/** The crash reporting configuration that the early-crash settings are paired with. */
interface CrashConfigurationProvider
