/*
 * Groups a visitor's string id, country, university, occupation, city and region, all nullable.
 */
package com.selritec.network.api

data class Visitor(
    val id: String?,
    val country: Country?,
    val university: AnalyticsUniversity?,
    val occupation: Occupation?,
    val city: String?,
    val region: String?
)
