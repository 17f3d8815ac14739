package apmflags

/** The APM module's feature flags, handed to the app flow end-reason handler. */
class FeatureFlags
