/*
 * Wraps a nullable list of serialized research interests, so the list itself may be absent.
 */
package com.selritec.network.api

data class ResearchInterestList(
    val research_interests: List<SerializedResearchInterest>?
)
