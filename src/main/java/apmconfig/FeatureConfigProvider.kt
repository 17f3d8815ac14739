package apmconfig

/** A feature's configuration, as the app flow end-reason handler reads it. */
typealias FeatureConfigProvider = velretia.FeatureConfig
