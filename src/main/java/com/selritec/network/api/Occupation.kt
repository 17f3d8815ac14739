/*
 * Holds an occupation described only by a nullable name.
 */
package com.selritec.network.api

data class Occupation (
    val name: String?
)
