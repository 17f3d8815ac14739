/*
 * Pairs a nullable mobile guid with the list of A/B test requests to send.
 */
package com.selritec.network.api

data class ABTestConfigRequest(
    val mobile_guid: String?,
    val tests: List<ABTestRequest>
)
