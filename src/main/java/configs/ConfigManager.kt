package configs

/** The ANR feature's core configuration values, as the ANR code reads them. */
interface ConfigManager
