package com.instabug.library.visualusersteps

/** The reproduction-steps (visual user steps) configuration of one of the kit's features. */
interface e {
    /** Whether the server allows screenshots with the steps. */
    val isReproScreenshotsAvailable: Boolean

    /** The version of the steps format. */
    fun e(): Int

    /** Whether screenshots are taken with the steps. */
    fun g(): Boolean

    /** Whether the steps are recorded. */
    fun h(): Boolean

    /** Whether a report may carry the steps' screenshots. */
    fun c(): Boolean = h() && g() && isReproScreenshotsAvailable
}
