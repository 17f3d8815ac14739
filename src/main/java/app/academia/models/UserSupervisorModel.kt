/*
 * Pairs a supervisor's name, which can be reassigned, with an optional site.
 */
package app.academia.models

data class UserSupervisorModel(
    var name: String,
    val site: String?
)
