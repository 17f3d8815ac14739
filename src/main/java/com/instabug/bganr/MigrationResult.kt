/*
 * Groups incidents, migrated sessions and migrated timestamps as untyped lists.
 */
package com.instabug.bganr

internal data class MigrationResult(
    val incidents: List<Any>,
    val migratedSessions: ArrayList<Any>,
    val migratedTimeStamps: List<Any>
)
