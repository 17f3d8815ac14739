/*
 * Wraps the readers-count request as a suspending function that callers apply to an AcademiaApi
 * instance.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.ReadersCount

class ReadersCountCall : suspend (AcademiaApi) -> ReadersCount {
    override suspend operator fun invoke(api: AcademiaApi): ReadersCount {
        return api.getReadersCount()
    }
}
