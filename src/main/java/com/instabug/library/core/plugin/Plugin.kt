package com.instabug.library.core.plugin

/** A module of the kit (bug reporting, crash reporting, APM ...) as the core sees it. */
abstract class Plugin {
    /** The options this module adds to the kit's prompt, or null. */
    open val promptOptions: List<c_2>?
        get() = null

    /** Whether the module's feature is on. */
    abstract val isFeatureEnabled: Boolean

    /** Whether the module shows or opens a screen of its own now. */
    open fun isForegroundBusy(): Boolean = false

    /** The module's data for each of these sessions (by session id) that the session sync sends with it. */
    open fun collectData(sessionIds: List<String>): Map<String, session.FeatureData> = emptyMap()
}
