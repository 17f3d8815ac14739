/*
 * Matches session pairs whose start time is null, which are the sessions MigrationMarker handles.
 */
package com.instabug.bganr

import java.io.File

internal object NoStartTimeFilter :(Pair<File, Long?>) -> Boolean {
    override fun invoke(p: Pair<File, Long?>): Boolean = p.second == null
}
