/*
 * Requests the mobile app config for one version name and number, passing both unchanged to the
 * config API when invoked.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaConfigApi
import com.selritec.network.api.MobileAppConfigResponse

class MobileAppConfigFetcher(
    private val versionName: String,
    private val versionNumber: Long,
) : suspend (AcademiaConfigApi) -> MobileAppConfigResponse {
    override suspend operator fun invoke(api: AcademiaConfigApi): MobileAppConfigResponse {
        return api.getMobileAppConfig(versionName, versionNumber)
    }
}
