/*
 * Holds a reusable request lambda that fetches the biography from any given API.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.BiographyResponse

val BiographyRequest: suspend (AcademiaApi) -> BiographyResponse = { api ->
    api.getBiography()
}
