/*
 * Immutable pair of an optional main interest name and a count.
 */
package app.academia.models

data class RiSummary(
    val mainRi: String?,
    val riCount: Int
)
