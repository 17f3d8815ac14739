/*
 * University record with an id and a name that defaults to null.
 */
package com.selritec.network.api

data class AffiliationUniversity(
    val id: Long,
    val name: String? = null
)
