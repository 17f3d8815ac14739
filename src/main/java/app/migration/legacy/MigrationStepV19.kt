package app.migration.legacy

/** The kit's session tracker, as the screen loading loader names it (its sessionTracker). */
internal typealias MigrationStepV19 = com.instabug.library.SessionRecorder
