/*
 * Builds a request lambda that fetches one work by id from the works API.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaWorksApi
import com.selritec.network.api.WorkJson

fun SingleWorkRequest(workId: Long): suspend (AcademiaWorksApi) -> WorkJson = { api ->
    api.singleWork(workId)
}
