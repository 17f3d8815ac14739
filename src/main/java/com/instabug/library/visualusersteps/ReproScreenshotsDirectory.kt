package com.instabug.library.visualusersteps

/** The directory where the repro steps' screenshots of the sessions are kept. */
interface ReproScreenshotsDirectory
