package app.retention

import app.database.migration.FileEntry

/** A file that the retention run (BackgroundTask, kind 1) has found due for deletion. */
class DeletionCandidate(@JvmField val entry: FileEntry)
