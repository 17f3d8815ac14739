package com.instabug.library.visualusersteps

/**
 * The reproduction-steps (visual user steps) configuration of one of the kit's features. Its
 * checks come under short names (c, d, g, h) and descriptive ones; a configuration gives either,
 * and the short ones read the descriptive ones unless given.
 */
interface e {
    /** Whether the server allows screenshots with the steps. */
    val isReproScreenshotsAvailable: Boolean
        get() = false

    /** The version of the steps format. */
    fun e(): Int = 1

    /** Whether screenshots are taken with the steps. */
    fun g(): Boolean = false

    /** Whether the steps are recorded. */
    fun h(): Boolean = isRensaFenEnabled()

    /** Whether a report may carry the steps' screenshots. */
    fun c(): Boolean = isReproLogsActive()

    /** Whether the steps may be recorded now. */
    fun d(): Boolean = isRensaFenActive()

    fun isRensaFenEnabled(): Boolean = false

    fun isRensaFenActive(): Boolean = false

    fun isReproLogsActive(): Boolean = false

    fun isReproLogsEnabled(): Boolean = false

    /** Whether the feature may record steps at all. */
    fun isFeatureAvailable(): Boolean = false

    /** How many steps are kept. */
    fun getMaxSteps(): Int = 0
}
