/*
 * Mutable name parts with a nullable middle initial and id.
 */
package app.academia.models

data class StructuredNameModel (
    var first_name: String,
    var middle_initials: String?,
    var last_name: String,
    val id: Long?
)
