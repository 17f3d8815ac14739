/*
 * Pairs a work spec generation with its integer system identifier.
 */
package app.util

data class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
)
