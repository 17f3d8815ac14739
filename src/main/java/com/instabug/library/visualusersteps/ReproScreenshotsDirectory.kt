package com.instabug.library.visualusersteps

/** The directory where the repro steps' screenshots of the sessions are kept. */
interface ReproScreenshotsDirectory {
    /** The directory, or null while the kit has no context. */
    fun getDirectory(): java.io.File?
}
