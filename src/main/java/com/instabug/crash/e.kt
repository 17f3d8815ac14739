package com.instabug.crash

/**
 * The crash reporting module as the ANR detector thread (app.anr.AnrDetectorThread) may hold it;
 * the kit's core (com.instabug.library.IncidentMonitor) reports crashes itself, so nothing here
 * calls into it yet.
 */
class e
