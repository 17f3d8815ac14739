/*
 * Holds a success flag and a list of per-test A/B results.
 */
package com.selritec.network.api

data class ABTestConfigResponse(
    val success: Boolean,
    val tests: List<ABTestResponse>
)
