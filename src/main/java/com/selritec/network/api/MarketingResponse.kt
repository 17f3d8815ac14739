/*
 * Wraps a single non-null RoutesResponse under the routes field.
 */
package com.selritec.network.api

data class MarketingResponse(
    val routes: RoutesResponse,
)
