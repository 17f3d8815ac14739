/*
 * Holds one test's result: its name plus a nullable selected bucket and state.
 */
package com.selritec.network.api

data class ABTestResponse(
    val test_name: String,
    val selected_bucket: String?,
    val state: String?
)
