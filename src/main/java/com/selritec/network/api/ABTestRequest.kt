/*
 * Describes one A/B test request by type and name, with buckets as string-to-double maps.
 */
package com.selritec.network.api

data class ABTestRequest(
    val type: String,
    val test_name: String,
    val buckets: List<Map<String, Double>>
)
