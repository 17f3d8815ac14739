package model

/** One feature flag of the app's session: its key and, when it has one, its variant value. */
data class FeatureFlag(val key: String, val value: String?)
