package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.GenericResponse

/**
 * Binds one structured-name id, then forwards it to deleteStructuredName on the given api, whose
 * result may be null.
 */
class DeleteStructuredNameCall(private val id: Long) : suspend (AcademiaApi) -> GenericResponse? {
    override suspend operator fun invoke(api: AcademiaApi): GenericResponse? = api.deleteStructuredName(id)
}
