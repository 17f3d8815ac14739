/*
 * Holds an entity's id, title and url, each of which may be null.
 */
package com.selritec.network.api

data class PrepositionalEntity (
    val id: Long?,
    val title: String?,
    val url: String?
)
