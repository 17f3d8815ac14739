package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.ReadersCount

class ReadersCountCall {
    /**
     * Exceptions from the API call propagate; nothing here catches them.
     */
    suspend operator fun invoke(api: AcademiaApi): ReadersCount {
        return api.getReadersCount()
    }
}
